/*
 * Checks under Robolectric that TeacherRaseHandUtil shows the raised-hand badge and count only to
 * a teacher. The test drives it through students added to MemberRaiseHandutil's shared list and
 * the local user set on TKRoomManager's single instance. The counts "3" and "4" therefore hold
 * only if that list starts empty.
 */
package com.zalnotra.utils

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmeren.room.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class TeacherRaseHandUtilTest {
    @Test
    fun onlyTheTeacherSeesTheRaisedHands() {
        val context = RuntimeEnvironment.getApplication()
        val badge = ConstraintLayout(context)
        val count = TextView(context)
        badge.addView(count)
        // Gives the badge a parent and 1×1 RelativeLayout params, so badge.layoutParams is not
        // null and any 144 read later must have been set by initControlShow.
        RelativeLayout(context).addView(badge, RelativeLayout.LayoutParams(1, 1))
        val hands = MemberRaiseHandutil.getInstance().roomUsers
        repeat(3) { hands.add(RoomUser("s$it", "Student $it", RoomUser.ROLE_STUDENT)) }
        TKRoomManager.getInstance().mySelf = RoomUser("t", "Teacher", RoomUser.ROLE_TEACHER)
        TeacherRaseHandUtil.initControlSize(1920)

        TeacherRaseHandUtil.initControlShow(true, badge, count)
        assertEquals(listOf(144, 144, View.VISIBLE), listOf(badge.layoutParams.width, badge.layoutParams.height, badge.visibility))
        assertEquals("3", count.text.toString())
        hands.add(RoomUser("s3", "Student 3", RoomUser.ROLE_STUDENT))
        TeacherRaseHandUtil.initControlShow(true, badge, count)
        assertEquals("4", count.text.toString())
        TeacherRaseHandUtil.initControlShow(false, badge, count)
        assertEquals(View.GONE, badge.visibility)

        // Makes the badge visible again, so the GONE checked below comes from the student-role
        // call and not from the earlier false call.
        badge.visibility = View.VISIBLE
        TKRoomManager.getInstance().mySelf = RoomUser("s0", "Student 0", RoomUser.ROLE_STUDENT)
        TeacherRaseHandUtil.initControlShow(true, badge, count)
        assertEquals(View.GONE, badge.visibility)
    }
}
