/*
 * Boots the app under Robolectric the way the launcher would and records what appears on screen.
 * launch resolves and starts the launcher activity, and settle runs the main looper until no
 * progress dialog shows. The test then draws the window and each showing dialog fragment into one
 * bitmap, saves it as a PNG and prints a flat outline of the visible views. The media provider set
 * here is global, and the last one set wins.
 */
package com.FenmeTix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part: starts the manifest's launcher activity as Android would, lets it settle,
 * writes a picture of the screen to target/screen.png and prints what the screen shows.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-xhdpi")
public class Start {

    /** The host plays any media: each data source gets media info (10 s, ready at once). */
    public static void registerMedia() {
        // The lambda ignores its source, so every file or descriptor gets the same answer until
        // another provider is set.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    /** Starts the manifest's launcher activity from the package manager's answer. */
    public static Activity launch() throws Exception {
        registerMedia();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // A manifest without a launcher activity leaves info null, and the next line then fails.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, info.activityInfo.name);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, in that order.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Idles the main looper while background work (instrument loading) finishes, up to 10 s. */
    public static void settle(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idle, sleep, idle: the first run drains posted work, the sleep lets background
            // threads progress, and the second runs what they posted back. The do-while makes at
            // least one pass even when no dialog shows.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (loading() && System.currentTimeMillis() < end);
    }

    private static boolean loading() {
        // Only the latest dialog is checked, so a dialog shown after the progress dialog ends the
        // wait early.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof android.app.ProgressDialog && dialog.isShowing();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View decor = activity.getWindow().getDecorView();
        // The decor must be laid out, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        print(decor, "  ");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    View d = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                    System.out.println("Dialog " + f.getClass().getSimpleName() + " (" + f.getTag() + "):");
                    print(d, "  ");
                    canvas.save();
                    // Centres the dialog. With the configured 640x360 dp at xhdpi the bitmap is
                    // 1280x720 px, so an 800x400 dialog is drawn from (240, 160); save and restore
                    // keep this shift from reaching the next dialog.
                    canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
                    d.draw(canvas);
                    canvas.restore();
                }
            }
        }
        File png = new File("target/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void print(View v, String indent) {
        // Returning here skips the whole subtree of a hidden view, not just the view itself.
        if (v.getVisibility() != View.VISIBLE) return;
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String line = null;
        // CompoundButton is a TextView, so it is handled in this branch. SeekBar is tested before
        // ProgressBar because SeekBar extends it.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line = v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\""
                    + (v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [on]" : " [off]") : "");
        } else if (v instanceof SeekBar) {
            line = "SeekBar " + ((SeekBar) v).getProgress() + "/" + ((SeekBar) v).getMax();
        } else if (v instanceof ProgressBar) {
            line = "ProgressBar " + ((ProgressBar) v).getProgress() + "/" + ((ProgressBar) v).getMax();
        } else if ((v instanceof ImageView && v.isClickable()) || v.getClass().getName().startsWith("com.FenmeTix")) {
            line = v.getClass().getSimpleName();
        }
        if (line != null) System.out.println(indent + line + (name.isEmpty() ? "" : "  #" + name));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The indent is passed unchanged, so the outline is flat and does not show
                // nesting.
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
