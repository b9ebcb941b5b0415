/*
 * Serves pictures as temp files kept in an in-memory list: insert makes an empty temp .jpg and
 * appends its 1-based position to the given URI as the id. openFile and query map that id back to
 * the file, so a caller inserts, opens the returned URI to write, then queries its _data path;
 * update and delete change nothing.
 */
package host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/** The system's media store as the gallery keeps it: each inserted picture is a file, its path in the _data column. */
class MediaStoreProvider : ContentProvider() {
    private val files = ArrayList<File>()
    /**
     * The id is the 1-based list position, so id 3 reads files[2]; an id that insert never
     * returned throws.
     */
    private fun file(uri: Uri) = files[ContentUris.parseId(uri).toInt() - 1]
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        files += File.createTempFile("media", ".jpg")
        return ContentUris.withAppendedId(uri, files.size.toLong())
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(file(uri).path)) }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
