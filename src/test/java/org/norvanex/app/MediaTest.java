/*
 * Drives AppActivity's share, camera, gallery and video-pick entry points. It checks the intents
 * they start and the files they leave, decoding real pixels under native graphics. A content
 * provider registered under the MediaStore authority before each test handles the media store. It
 * answers every insert with id 1, opens files in the cache as media-<id> and answers every query
 * with dataPath. Results are read back from NativeEngine.calls and from app files such as
 * guest_profile.png and cocosvideo2.mp4.
 */
package org.norvanex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.norvanex.host.NativeEngine;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Sharing, and the avatar and video pickers, with pixels decoded for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest extends AppTestCase {

    /** The device's media store: inserts land in a file, queries answer the picked file's path. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A test sets this before a video pick. It is static because the provider instance is
         * created by Robolectric, not by the test.
         */
        static String dataPath;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Every insert gets id 1. That is why the shared stream ends in /1 and its bytes land in
         * media-1.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 1; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The row holds one value, so the caller's projection must name exactly one column for
            // MatrixCursor to accept it.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The uri is ignored: any row id answers with the same path.
            cursor.addRow(new Object[]{dataPath});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Before
    public void mediaStore() {
        // Registered before each test so that every insert, query and openFile the activity makes
        // on MediaStore reaches the provider above.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void shareSendsTextOnlyOrWithImageAndInvitesWithTheRoomCode() throws Exception {
        AppActivity activity = launch();
        // An empty image path and room code give a plain text share with no stream.
        AppActivity.showShareContent("", "", 0);
        Intent plain = shared(activity);
        assertEquals("text/plain", plain.getType());
        assertNull(plain.getParcelableExtra(Intent.EXTRA_STREAM));
        String text = plain.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Ludo Pro Multiplayer: Reminds your childhood!"));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=org.norvanex.app"));

        // A room code turns the text into an invitation that ends by quoting the code.
        AppActivity.showShareContent("", "K7Q2", 0);
        String invite = shared(activity).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(invite, invite.startsWith("I want to play Ludo Pro multiplayer with you!"));
        assertTrue(invite, invite.endsWith("enter room code \"K7Q2\"."));

        File board = image(new File(activity.getCacheDir(), "board.png"), 8, 8, Bitmap.CompressFormat.PNG);
        AppActivity.showShareContent(board.getPath(), "K7Q2", 0);
        Intent withImage = shared(activity);
        assertEquals("image/jpeg", withImage.getType());
        // The stream uri is the provider's insert result: the external images uri with id 1
        // appended.
        assertEquals("content://media/external/images/media/1", withImage.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals(invite, withImage.getStringExtra(Intent.EXTRA_TEXT));
        // The image reached media-1 through openFile; a width of 8 shows it kept its size.
        Bitmap stored = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "media-1").getPath());
        assertEquals(8, stored.getWidth());
    }

    private static Intent shared(AppActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out Ludo Pro:", share.getStringExtra(Intent.EXTRA_SUBJECT));
        return share;
    }

    @Test
    public void cameraPhotoBecomesA120PixelAvatarWithItsExifRotationUndone() throws Exception {
        AppActivity activity = launch();
        // Calls from launch are cleared so only the avatar call is compared.
        NativeEngine.calls.clear();
        AppActivity.openCamera();
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes through a FileProvider uri under this authority.
        assertEquals("com.ludogame.free.fileprovider", output.getAuthority());

        // The camera wrote a landscape photo, red on its left half, that must be turned 90 degrees.
        image(new File(activity.currentPhotoPath), 40, 20, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(activity.currentPhotoPath);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The result carries no data, so the activity has to read the photo from currentPhotoPath.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Bitmap avatar = avatar(activity);
        // The 40x20 photo is red in columns 0–19. Rotating 90 degrees brings the left edge to the
        // top, so in the 120x120 avatar (100,10) is red and (20,110) is blue.
        assertTrue("red turned to the top", isRed(avatar.getPixel(100, 10)));
        assertTrue("blue turned to the bottom", !isRed(avatar.getPixel(20, 110)));
        // The camera path passes the saved avatar file's absolute path to the engine.
        assertEquals(List.of("setUserAvatar(" + activity.photoFile.getAbsolutePath() + ")"), NativeEngine.calls);
        assertEquals(120, BitmapFactory.decodeFile(activity.photoFile.getPath()).getWidth());
    }

    @Test
    public void galleryPickBecomesTheAvatarAndVideoPickGivesItsPath() throws Exception {
        AppActivity activity = launch();
        NativeEngine.calls.clear();
        AppActivity.openGallery();
        IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The gallery request is a chooser wrapping an OPEN_DOCUMENT pick of images.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File picked = image(new File(activity.getCacheDir(), "picked.png"), 30, 10, Bitmap.CompressFormat.PNG);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        avatar(activity); // Robolectric's media store hands back a blank bitmap: size only
        // The gallery path calls setUserAvatar with an empty argument, unlike the camera path.
        assertEquals(List.of("setUserAvatar()"), NativeEngine.calls);

        // The video file is written under external storage and its path goes into dataPath. The
        // provider's query then returns it when the activity resolves the picked uri.
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        MediaStoreProvider.dataPath = video.getAbsolutePath();
        AppActivity.openGalleryVideo();
        IntentForResult videoPick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, videoPick.intent.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoPick.intent.getData());
        // Id 7 has no meaning, since the provider's query answers every uri the same way.
        Uri clip = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7);
        shadowOf(activity).receiveResult(videoPick.intent, Activity.RESULT_OK, new Intent().setData(clip));
        // Index 1 because the calls were not cleared after the gallery pick, so setUserAvatar() is
        // still at index 0.
        assertEquals("setVideoPath(" + video.getAbsolutePath() + ")", NativeEngine.calls.get(1));
        // The picked video's bytes must be copied into the app's own cocosvideo2.mp4.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(activity.getFileStreamPath("cocosvideo2.mp4").toPath()));
    }

    /** A picture red on its left half and blue on its right half. */
    private static File image(File file, int width, int height, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Columns below width / 2 are red. For 40 wide that is 0–19; an odd width leaves the extra
        // column blue.
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 matters only for JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    private static Bitmap avatar(AppActivity activity) {
        // Both pickers must leave a 120x120 guest_profile.png in the app's files directory.
        Bitmap avatar = BitmapFactory.decodeFile(activity.getFileStreamPath("guest_profile.png").getPath());
        assertEquals(120, avatar.getWidth());
        assertEquals(120, avatar.getHeight());
        return avatar;
    }

    private static boolean isRed(int pixel) {
        // Thresholds instead of exact values because JPEG compression and scaling shift the pure
        // red (255,0,0) and blue.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }
}
