/*
 * Robolectric tests of saving and sharing captures. saveSnapshot first asks PermissionsActivity
 * for storage, then writes the image and opens SnapshotShareActivity, whose result the scanner
 * logs as saved and shared counts. A refused permission or unwritable storage ends with nothing
 * saved. The share screen's age check with its CountryPicker blocks under-13s and lets adults
 * share, a share screen left without a choice deletes its file, and saveGif writes base64 GIF data
 * through GifShareActivity. Each screen is built from the intent the scanner started, and its
 * result code and intent are fed back through receiveResult.
 */
package com.talnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.talnelix.AndroidSceneGraph.SceneGraph;
import com.talnelix.AndroidSceneGraph.SceneGraphActivity;
import com.talnelix.countrypicker.Country;
import com.talnelix.countrypicker.CountryPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnapshotTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSnapshotAsksForStorageThenIsSavedAndReported() {
        SceneGraphActivity scanner = Engine.openScanner(new Intent(context, SceneGraphActivity.class));
        // The 48 bytes are a 4x3 frame at four bytes per pixel.
        Engine.sceneGraph(scanner).saveSnapshot(new byte[4 * 3 * 4], 4, 3, 2, "Look", "My zap", true, false, new HashMap<String, Integer>());
        // Nothing is written yet, because the save waits for the storage permission screen.
        PermissionsActivity permissions = askedForStorage(scanner);

        // The permission is granted on the shadow application first, so checks made after the
        // callback find it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The system's permission callback is played by hand with a granted result, and that
        // result finishes the screen.
        permissions.onRequestPermissionsResult(0, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertTrue(permissions.isFinishing());
        returnResult(scanner, permissions);

        ShadowActivity.IntentForResult share = shadowOf(scanner).getNextStartedActivityForResult();
        // The share screen receives the written file's path in the snapshotfilename extra.
        File file = new File(share.intent.getStringExtra("snapshotfilename"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // A frame passed 4 wide and 3 tall is saved 3 wide and 4 tall, so width and height are
        // swapped on the way to storage.
        assertEquals(3, saved.getWidth());
        assertEquals(4, saved.getHeight());
        SnapshotShareActivity shareScreen = Robolectric.buildActivity(SnapshotShareActivity.class, share.intent).setup().get();
        Engine.view(shareScreen, "erShareSave").performClick();
        // The share screen's result after Save is what makes the scanner log one save and no
        // share.
        shadowOf(scanner).receiveResult(share.intent, shadowOf(shareScreen).getResultCode(), shadowOf(shareScreen).getResultIntent());
        assertTrue(Engine.logged("snapshot saved 1 shared 0"));
        assertTrue(file.exists());
    }

    @Test
    public void aRefusedStoragePermissionEndsTheSnapshotUnsaved() {
        SceneGraphActivity scanner = Engine.openScanner(new Intent(context, SceneGraphActivity.class));
        Engine.sceneGraph(scanner).saveSnapshot(new byte[16], 2, 2, 1, "", "", false, false, new HashMap<String, Integer>());
        PermissionsActivity permissions = askedForStorage(scanner);

        // A denial keeps the screen open with its explanation shown, and only the cancel button
        // ends it.
        permissions.onRequestPermissionsResult(0, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals(View.VISIBLE, Engine.view(permissions, "erPermissionDenied").getVisibility());
        assertFalse(permissions.isFinishing());
        Engine.view(permissions, "erPermissionCancelButton").performClick();
        returnResult(scanner, permissions);
        assertTrue(Engine.logged("snapshot saved 0 shared 0"));
    }

    @Test
    public void aSnapshotThatCannotBeWrittenEndsUnsaved() throws Exception {
        // Storage whose root is a file takes no files.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", ".txt").toPath());
        // The permission is granted up front, so no permission screen is started and the write
        // itself is what fails.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SceneGraphActivity scanner = Engine.openScanner(new Intent(context, SceneGraphActivity.class));
        Engine.sceneGraph(scanner).saveSnapshot(new byte[16], 2, 2, 1, "", "", false, false, new HashMap<String, Integer>());
        assertTrue(Engine.logged("snapshot saved 0 shared 0"));
    }

    @Test
    public void theAgeCheckWithItsCountryPickerKeepsUnder13sFromSharing() throws Exception {
        SnapshotShareActivity shareScreen = openShareScreen(true).get();
        Engine.view(shareScreen, "erShareShare").performClick();
        AlertDialog ageCheck = ShadowAlertDialog.getLatestAlertDialog();
        View form = shadowOf(ageCheck).getView();

        Button country = form.findViewById(Engine.id(context, "erCountryButton"));
        assertEquals("United States", country.getText().toString());
        country.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a fragment found by its tag once the looper has run its transaction.
        CountryPicker picker = (CountryPicker) shareScreen.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        // France's index in the full list is looked up, so the click does not depend on the list's
        // order.
        int france = CountryPicker.getAllCountries().indexOf(CountryPicker.getCountriesByCode().get("FR"));
        // A null view is enough, because the list's item listener works from the position.
        picker.getCountryListView().performItemClick(null, france, 0);
        assertEquals("France", country.getText().toString());

        ((DatePicker) form.findViewById(Engine.id(context, "erAgeDatePicker"))).updateDate(Calendar.getInstance().get(Calendar.YEAR) - 10, 0, 1);
        ageCheck.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Under 13", AgeCheck.getAgeString(context));
        // Even a minimum age of 1 for France does not permit the stored Under 13 band.
        assertFalse(AgeCheck.isPermittedForAgeSet(context, Collections.singletonMap("FR", 1)));
        // The refusal appears as a new dialog, and the share screen stays open.
        assertEquals("Sorry People", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(shareScreen.isFinishing());
    }

    @Test
    public void anAdultSharesTheSnapshot() throws Exception {
        SnapshotShareActivity shareScreen = openShareScreen(true).get();
        Engine.view(shareScreen, "erShareShare").performClick();
        AlertDialog ageCheck = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(ageCheck).getView().findViewById(Engine.id(context, "erAgeDatePicker"))).updateDate(1990, 5, 1);
        ageCheck.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Sharing goes through a chooser, so the ACTION_SEND intent sits in the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Look", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shadowOf(shareScreen).getResultIntent().getBooleanExtra("didshare", false));
        assertTrue(shareScreen.isFinishing());
    }

    @Test
    public void aSnapshotLeftWithoutAChoiceIsRemoved() throws Exception {
        ActivityController<SnapshotShareActivity> controller = openShareScreen(false);
        SnapshotShareActivity shareScreen = controller.get();
        File file = new File(shareScreen.getIntent().getStringExtra("snapshotfilename"));
        // The file is only checked after destroy, so this passes whether it is removed on back or
        // on destroy.
        shareScreen.onBackPressed();
        controller.pause().stop().destroy();
        assertFalse(file.exists());
        // The default of true makes this fail when didsave is missing, so the result has to say
        // false explicitly.
        assertFalse(shadowOf(shareScreen).getResultIntent().getBooleanExtra("didsave", true));
    }

    @Test
    public void aRecordedGifIsWrittenAndShown() throws Exception {
        SceneGraphActivity scanner = Engine.openScanner(new Intent(context, SceneGraphActivity.class));
        byte[] gif = "GIF89a".getBytes();
        // Flag 0 is Base64.DEFAULT.
        String encoded = android.util.Base64.encodeToString(gif, 0);
        Engine.sceneGraph(scanner).saveGif(encoded, 2, 2, 1, new int[] { 100 }, "Look", "My zap", false, false, new HashMap<String, Integer>());
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(GifShareActivity.class.getName(), intent.getComponent().getClassName());

        GifShareActivity shareScreen = Robolectric.buildActivity(GifShareActivity.class, intent).setup().get();
        // Only save is offered on this launch.
        assertEquals(View.GONE, Engine.view(shareScreen, "erShareShare").getVisibility());
        Engine.view(shareScreen, "erShareSave").performClick();
        // Saved GIFs are found by the Zappar-Gif- prefix in the external storage root.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("Zappar-Gif-"));
        assertEquals(1, saved.length);
        assertTrue(Arrays.equals(gif, Files.readAllBytes(saved[0].toPath())));

        // Cut-off data closes the screen and leaves no file.
        Intent cutOff = new Intent(intent).putExtra("gifdata", encoded.substring(0, 5));
        // A truncated base64 string makes the screen finish during setup without writing anything.
        assertTrue(Robolectric.buildActivity(GifShareActivity.class, cutOff).setup().get().isFinishing());
        // Still one file, the one from the earlier save.
        assertEquals(1, Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("Zappar-Gif-")).length);
    }

    /**
     * Checks that the scanner asked for WRITE_EXTERNAL_STORAGE both in the intent it started and
     * in the request the new screen made.
     */
    private PermissionsActivity askedForStorage(SceneGraphActivity scanner) {
        ShadowActivity.IntentForResult ask = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.intent.getStringExtra("permission"));
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(permissions).getLastRequestedPermission().requestedPermissions[0]);
        return permissions;
    }

    /**
     * Plays the system's part: the permission screen's result goes to the scanner under the intent
     * that started that screen.
     */
    private static void returnResult(SceneGraphActivity scanner, PermissionsActivity permissions) {
        Intent request = permissions.getIntent();
        shadowOf(scanner).receiveResult(request, shadowOf(permissions).getResultCode(), shadowOf(permissions).getResultIntent());
    }

    /** The share screen as the scanner opens it, over a snapshot written to storage. */
    private ActivityController<SnapshotShareActivity> openShareScreen(boolean global13Required) throws Exception {
        // A real 4x4 JPEG in the app's external files folder, so the share screen has an image to
        // open.
        File file = new File(context.getExternalFilesDir(null), "snapshot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // global13required is the only extra the tests vary.
        Intent intent = new Intent(context, SnapshotShareActivity.class)
                .putExtra("snapshotfilename", file.getPath())
                .putExtra("subject", "Look")
                .putExtra("message", "My zap")
                .putExtra("socialenabled", true)
                .putExtra("global13required", global13Required)
                .putExtra("minageforcountry", new HashMap<String, Integer>());
        // setup runs the create-to-resume steps, so the screen is ready for clicks.
        return Robolectric.buildActivity(SnapshotShareActivity.class, intent).setup();
    }
}
