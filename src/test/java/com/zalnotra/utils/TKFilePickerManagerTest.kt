/*
 * Tests TKFilePickerManager, hosted by an Activity and by a Fragment: the chooser and camera
 * intents it starts, how results reach the callback, copies of picked content in the cache, and
 * uploads of files and album images. PickerProvider under the authority "picker" fakes picked
 * content, the package manager gets activities answering the chooser, get-content and camera
 * actions, and a SchoolServer receives uploads. The room and whiteboard singletons record their
 * calls in said lists, which each test compares with the text it expects.
 */
package com.zalnotra.utils

import android.app.Activity
import android.content.*
import android.database.MatrixCursor
import android.graphics.*
import android.net.Uri
import android.os.*
import android.provider.*
import androidx.core.content.FileProvider
import androidx.fragment.app.*
import com.classroomsdk.manage.*
import com.velmeren.room.*
import com.zalnotra.R
import com.zalnotra.room.*
import com.zalnotra.utils.TKFilePickerManager.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.SchoolServer
import java.io.*

@RunWith(RobolectricTestRunner::class)
class TKFilePickerManagerTest {
    // getType returns the Uri's type query parameter, an empty one meaning no type, and query
    // reports the last path segment as the display name.
    class PickerProvider : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = uri.getQueryParameter("type")?.ifEmpty { null }
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val events = mutableListOf<String>()
    private val callback = object : Callback {
        override fun onPicked(requestCode: Int, resultCode: Int, uris: List<Uri>) { events += "picked $requestCode $uris" }
        override fun onCancel(requestCode: Int, resultCode: Int) { events += "cancel $requestCode" }
    }
    // JUnit makes a new instance per test, so these run for every test and each test gets its own
    // server on a free port, stopped in stop.
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val picker = TKFilePickerManager(activity, callback)
    // Lazy, so only Fragment tests build the FragmentActivity and attach a fragment to it.
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    private val fragment by lazy { Fragment().also { host.supportFragmentManager.beginTransaction().add(it, "f").commitNow() } }
    private val room = TKRoomManager.getInstance()
    private val board = WhiteBoardConfig.getsInstance()
    private val uploads = File(activity.cacheDir, "server")
    private val server = SchoolServer.start(0, File.createTempFile("orders", ".json"), uploads)

    @Before
    fun setUp() {
        // FileProvider keeps each authority's roots, but every test has its own folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Robolectric.setupContentProvider(PickerProvider::class.java, "picker")
        for ((app, action) in listOf("android" to Intent.ACTION_CHOOSER, "picker" to Intent.ACTION_GET_CONTENT,
                "camera" to MediaStore.ACTION_IMAGE_CAPTURE)) {
            val component = ComponentName(app, "$app.Main")
            shadowOf(activity.packageManager).addActivityIfNotPresent(component)
            shadowOf(activity.packageManager).addIntentFilterForActivity(component, IntentFilter(action).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_OPENABLE)
                if (app == "picker") addDataType("*/*")
            })
        }
        // The room and whiteboard singletons outlive each test, so their recorded calls are
        // cleared first.
        room.said.clear()
        board.said.clear()
        room.roomProperties.put("serial", "room42")
        room.mySelf = RoomUser("p7", "Ann", RoomUser.ROLE_STUDENT)
        // A 1 MB limit lets the size test exceed it by a single byte.
        RoomInfo.getInstance().coursemaxsize = 1
        SharePadMgr.isRecycle = false
        RoomVariable.getInstance().baseUrl = "http://localhost:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    // The type parameter feeds PickerProvider.getType and the registered stream yields bytes, by
    // default a short PDF header.
    private fun pick(name: String, type: String, bytes: ByteArray = "%PDF-1.4".toByteArray()): Uri {
        val uri = Uri.parse("content://picker/$name?type=$type")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        return uri
    }

    private fun jpeg(width: Int, height: Int) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    private fun assertChooser(host: Activity, code: Int, type: String, multi: Boolean) {
        val started = shadowOf(host).nextStartedActivityForResult
        // Only the low 16 bits are compared because a start from a Fragment puts more bits above
        // the request code.
        assertEquals(code, started.requestCode and 0xffff)
        val inner = started.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // EXTRA_ALLOW_MULTIPLE is read with the opposite default, so a missing extra fails
        // whatever multi is.
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_GET_CONTENT, type, multi),
            listOf(started.intent.action, inner.action, inner.type, inner.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, !multi)))
    }

    @Test
    fun picksStartAChooserOfGetContent() {
        picker.pickImage(true)
        assertChooser(activity, REQ_IMAGE, "image/*", true)
        picker.pickVideo(false)
        assertChooser(activity, REQ_VIDEO, "video/*", false)
        picker.pickAudio(true)
        assertChooser(activity, REQ_AUDIO, "audio/*", true)
        picker.pickAny(false)
        assertChooser(activity, REQ_ANY, "*/*", false)
        TKFilePickerManager(fragment, callback).pickImage(false)
        assertChooser(host, REQ_IMAGE, "image/*", false)
    }

    @Test
    fun takePhotoLetsTheCameraWriteIntoPictures() {
        picker.takePhoto()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(REQ_CAMERA, started.requestCode)
        val output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The camera gets a FileProvider Uri of a temp file in the app's external Pictures folder,
        // with read and write grants.
        assertEquals("com.velmeren.mijia.fileprovider", output.authority)
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), TKFilePickerManager.tempFile.parentFile)
        val grants = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        assertEquals(grants, started.intent.flags and grants)
    }

    @Test
    fun resultsReachTheCallback() {
        val a = Uri.parse("content://picker/a")
        val b = Uri.parse("content://picker/b")
        // Multiple picks arrive as ClipData and single ones as data; the camera result has no
        // intent and reports imageUri, and cancelled results call onCancel.
        picker.onActivityResult(REQ_IMAGE, Activity.RESULT_OK, Intent().apply {
            clipData = ClipData.newRawUri("", a).apply { addItem(ClipData.Item(b)) }
        })
        picker.onActivityResult(REQ_ANY, Activity.RESULT_OK, Intent().setData(b))
        picker.takePhoto()
        picker.onActivityResult(REQ_CAMERA, Activity.RESULT_OK, null)
        picker.onActivityResult(REQ_CAMERA, Activity.RESULT_CANCELED, null)
        picker.onActivityResult(REQ_IMAGE, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("picked $REQ_IMAGE [$a, $b]", "picked $REQ_ANY [$b]", "picked $REQ_CAMERA [${TKFilePickerManager.imageUri}]",
            "cancel $REQ_CAMERA", "cancel $REQ_IMAGE"), events)
    }

    @Test
    fun picksAreCopiedIntoTheCache() {
        val report = pick("report", "application/pdf")
        // "report" has no extension, so the copy takes pdf from its MIME type; "a.b" already has
        // one and keeps its name.
        val copy = picker.saveUriToCache(activity, report)!!
        assertEquals(File(activity.cacheDir, "report.pdf"), copy)
        assertEquals("%PDF-1.4", copy.readText())
        assertEquals("a.b", picker.saveUriToCache(activity, pick("a.b", "application/pdf"))!!.name)
        assertEquals("pdf", picker.getFileExtension(activity, report))
    }

    @Test
    fun anyFileIsCheckedThenUploadedAsARoomFile() {
        picker.uploadFile(REQ_ANY, listOf(pick("notes.pdf", "application/pdf")))
        // The PDF reaches the whiteboard as uploadRoomFile with the room serial, the cached copy,
        // classBegin false and type 1.
        assertEquals(listOf("uploadRoomFile room42 ${File(activity.cacheDir, "notes.pdf")} classBegin=false type=1"), board.said)
        // HTML is refused with a fixed toast and no upload.
        picker.uploadFile(REQ_ANY, listOf(pick("page.html", "text/html")))
        assertEquals("不支持改类型", ShadowToast.getTextOfLatestToast())
        // One byte over the 1 MB limit gives the max-size toast with 1 filled in.
        picker.uploadFile(REQ_ANY, listOf(pick("big.pdf", "application/pdf", ByteArray(1024 * 1024 + 1))))
        assertEquals(activity.getString(R.string.tk_course_max_size, 1), ShadowToast.getTextOfLatestToast())
        // The untyped and unknown-typed files are dropped too, so only the first PDF was uploaded.
        picker.uploadFile(REQ_ANY, listOf(pick("raw", "")))
        picker.uploadFile(REQ_ANY, listOf(pick("blob", "application/x-blob")))
        assertEquals(1, board.said.size)
        TKFilePickerManager(fragment, callback).uploadFile(REQ_ANY, listOf(pick("notes.pdf", "application/pdf")))
        assertEquals(2, board.said.size)
    }

    @Test
    fun cameraPhotoIsScaledThenUploaded() {
        picker.takePhoto()
        // The test writes a 1600x1200 JPEG where the camera would, then delivers the camera
        // result.
        TKFilePickerManager.tempFile.writeBytes(jpeg(1600, 1200))
        picker.onActivityResult(REQ_CAMERA, Activity.RESULT_OK, null)
        picker.uploadFile(REQ_CAMERA, listOf(TKFilePickerManager.imageUri))
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The third word of the recorded call is the uploaded path; its bounds, 800x600, show the
        // photo was shrunk keeping 4:3.
        BitmapFactory.decodeFile(board.said.single().split(" ")[2], size)
        assertEquals(listOf(800, 600), listOf(size.outWidth, size.outHeight))
    }

    @Test
    fun albumImagesGoWhereTheirRequestSays() {
        val image = pick("photo.jpg", "image/jpeg", jpeg(40, 30))
        // With the recycle flag set, a whiteboard image is refused with a toast.
        SharePadMgr.isRecycle = true
        picker.uploadAlbumImage(listOf(image), WHITEBOARD_SELECT_IMAGE)
        assertEquals(activity.getString(R.string.small_whiteboard_has_been_collected), ShadowToast.getTextOfLatestToast())
        SharePadMgr.isRecycle = false
        picker.uploadAlbumImage(listOf(image), COURSE_SELECT_IMAGE)
        assertTrue(board.said.single().startsWith("uploadRoomFile room42 "))
        // Chat sends an onlyimg extension whose escaped swfpath begins /upload/scaled_, a question
        // publishes on LiveQuestions, and a whiteboard image publishes a student message naming
        // p7, or a plain one once a teacher is the local user.
        val expected = listOf(CHAT_SELECT_IMAGE to "sendMessage '' to __all {\"type\":\"onlyimg\",\"swfpath\":\"\\/upload\\/scaled_",
            QUESTION_SELECT_IMAGE to "pubMsg LiveQuestions LiveQuestions_",
            WHITEBOARD_SELECT_IMAGE to "pubMsg MiniBlackBoard_upload_Student MiniBlackBoard_upload#talk#p7 to __allExceptAuditor",
            WHITEBOARD_SELECT_IMAGE to "pubMsg MiniBlackBoard_upload MiniBlackBoard_upload to __allExceptAuditor")
        expected.forEachIndexed { i, (code, prefix) ->
            if (i == 3) room.mySelf = RoomUser("t1", "Teacher", RoomUser.ROLE_TEACHER)
            picker.uploadAlbumImage(listOf(image), code)
            val end = System.currentTimeMillis() + 10_000
            // Each upload finishes in the background, so the loop sleeps and idles the main looper
            // for up to ten seconds until one more call is recorded.
            while (room.said.size <= i && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(room.said.last(), room.said.size == i + 1 && room.said.last().startsWith(prefix))
        }
        // The question carries type 2 and the student's peer id as fromID, as
        // TKLiveApi.requestAskQuestion builds it.
        assertTrue(room.said[1], room.said[1].contains("\"type\":2,\"fromID\":\"p7\""))
        assertTrue(room.said[3].endsWith("BlackBoard_new null"))
        // Chat, question and both whiteboard uploads each stored one file on the server, four in
        // all.
        assertEquals(4, uploads.list()!!.size)
    }
}
