/*
 * Drives MyOrderActivity against a local SchoolServer holding generated orders, checking pages of
 * ten rows, load more, refresh, the empty text and the back view. open writes the order file,
 * starts the server on a free port and points MyPresenter at it before building the activity;
 * waitFor then pumps the main looper until a condition holds.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.presenters.MyPresenter
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import server.SchoolServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyOrderActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: HttpServer

    private fun open(orders: Int): MyOrderActivity {
        val file = folder.newFile()
        // An empty file, not an empty JSON array, stands for no orders; otherwise order n is
        // "Course n" priced "n.00".
        file.writeText(if (orders == 0) "" else (1..orders).joinToString(",", "[", "]") {
            """{"name":"Course $it","price":"$it.00","create_time":"2026-12-$it"}"""
        })
        server = SchoolServer.start(0, file, folder.newFolder())
        MyPresenter.baseUrl = "http://localhost:${server.address.port}"
        return Robolectric.buildActivity(MyOrderActivity::class.java).setup().get()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Polls for up to ten seconds, idling the held main looper in 100 ms steps so posted results
     * arrive, then idles one more second so late posts settle before the final assertion.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(done())
    }

    private fun MyOrderActivity.rows() = binding.mkRvOrder.adapter!!.itemCount

    @Test
    fun opensOnPageOne() {
        val activity = open(23)
        waitFor { activity.rows() == 10 }
        val list = activity.binding.mkRvOrder
        val first = list.getChildAt(0)
        assertEquals("Course 1", first.requireViewById<TextView>(R.id.tv_order_name).text)
        assertEquals("1.00", first.requireViewById<TextView>(R.id.tv_order_price).text)
        // Robolectric's default density is 1, so this 8 px gap between the first two rows is also
        // 8 dp.
        assertEquals(8, list.getChildAt(1).top - first.bottom)
        assertEquals(Color.WHITE, activity.window.statusBarColor)
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
    }

    @Test
    fun loadMoreAppendsUntilTheLastPage() {
        val activity = open(23)
        val refresh = activity.binding.srlMyOrder
        waitFor { activity.rows() == 10 }
        // 23 orders make three pages, giving 10, 20 and then 23 rows, after which autoLoadMore is
        // expected to return false.
        assertTrue(refresh.autoLoadMore())
        waitFor { activity.rows() == 20 }
        assertTrue(refresh.autoLoadMore())
        waitFor { activity.rows() == 23 }
        assertFalse(refresh.autoLoadMore())
    }

    @Test
    fun refreshReloadsPageOne() {
        val activity = open(23)
        waitFor { activity.rows() == 10 }
        activity.binding.srlMyOrder.autoLoadMore()
        waitFor { activity.rows() == 20 }
        // A refresh replaces the loaded rows with page one again, so the count drops from 20 to
        // 10.
        assertTrue(activity.binding.srlMyOrder.autoRefresh())
        waitFor { activity.rows() == 10 }
    }

    @Test
    fun noOrdersShowsTheEmptyText() {
        val activity = open(0)
        waitFor { activity.binding.mkTvEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.srlMyOrder.visibility)
    }

    @Test
    fun backClosesTheScreen() {
        val activity = open(0)
        activity.binding.mkIvBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
