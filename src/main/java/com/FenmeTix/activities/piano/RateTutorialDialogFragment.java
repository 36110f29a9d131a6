/*
 * Steps a full-screen, frameless tutorial dialog through numbered pages that end in the rate-us
 * dialog. One counter drives two methods: setupVisibility hides every page and reveals the current
 * one, and setupView animates that page in and fills its text. Every click handler reaches
 * setupView, which increments the counter first. Rich text mixes resource strings with inline
 * drawables prepared in loadImages, and falls back to whole strings if that preparation fails. The
 * shared Global.BUTTON_BLOCKED flag gates the background and next clicks, and the hosting
 * PianoActivity is told about this dialog when its view is created and again on dismiss.
 */
package com.FenmeTix.activities.piano;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.globals.Global;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.rating.RateType;
import com.FenmeTix.rating.RateUsDialog;
import com.FenmeTix.views.AnimationRelativeLayoutLeft;
import com.FenmeTix.views.AnimationRelativeLayoutRight;
import com.FenmeTix.views.TitleTextView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import timber.log.Timber;

public class RateTutorialDialogFragment extends DialogFragment {

    /**
     * Page containers, one per tutorial step. Steps 2 and 3 share page2to3rl and differ only in
     * text, and step 7 reveals page8insideRl inside page8rl.
     */
    @BindView(R.id.rate_tutorial_dialog_view1_rl)
    AnimationRelativeLayoutLeft page1rl;
    @BindView(R.id.rate_tutorial_dialog_view2to3_rl)
    AnimationRelativeLayoutLeft page2to3rl;
    @BindView(R.id.rate_tutorial_dialog_view4_rl)
    AnimationRelativeLayoutRight page4rl;
    @BindView(R.id.rate_tutorial_dialog_view5_rl)
    AnimationRelativeLayoutLeft page5rl;
    @BindView(R.id.rate_tutorial_dialog_view7_rl)
    AnimationRelativeLayoutRight page7rl;
    @BindView(R.id.rate_tutorial_dialog_view8_rl)
    RelativeLayout page8rl;
    @BindView(R.id.rate_tutorial_diaog_view8_inside_rl)
    AnimationRelativeLayoutRight page8insideRl;

    /**
     * text2tv serves both step 2 and step 3, so fillTV3 overwrites what fillTV2 wrote.
     */
    @BindView(R.id.rate_tutorial_text1_tv)
    TitleTextView text1tv;
    @BindView(R.id.rate_tutorial_text2to3_tv)
    TitleTextView text2tv;
    @BindView(R.id.rate_tutorial_text4_tv)
    TitleTextView text4tv;
    @BindView(R.id.rate_tutorial_text5_tv)
    TitleTextView text5tv;
    @BindView(R.id.rate_tutorial_text8_tv)
    TitleTextView text8tv;

    /**
     * Email button on the shared page for steps 2 and 3; fillTV3 and fillTV4 hide it, so it is
     * left visible only on step 2.
     */
    @BindView(R.id.rate_tutorial_dialog_view2to3_ib)
    ImageButton messageBtn;

    @BindView(R.id.rate_tutorial_dialog_view5_ib)
    ImageButton tapOnRateBtn;

    /**
     * Taps on it advance through onScroll, which, unlike onClick and onNext, ignores
     * Global.BUTTON_BLOCKED, so it still advances after step 6 sets that flag.
     */
    @BindView(R.id.rate_tutorial_scrollview)
    ScrollView marketSv;

    @BindView(R.id.rate_tutorial_dialog_view7_iv)
    ImageView pointerIv;
    @BindView(R.id.rate_tutorial_dialog_view7_questions_iv)
    ImageView questionsIv;

    private final String EMAIL_ADDRESS        = "feedback@mail.example";
    private final String EMAIL_TYPE           = "message/rfc822";
    /**
     * Current step: 0 before the first setupView, 1 to 8 after it. setupView increments it before
     * acting, so each call moves one step, and onGood adds one more to skip step 2.
     */
    private       int    counter              = 0;
    /**
     * Set when loadImages fails; the fillTV methods then use single strings without inline images.
     */
    private       boolean noImagesVersion     = false;

    /**
     * Assigned only in newInstance; an instance created any other way keeps it null, and the
     * NullPointerException handlers below then switch to the no-images text or dismiss.
     */
    private Context context;

    /**
     * Inline icons for the rich text, sized in prepareDrawables and left null if that method never
     * reaches them.
     */
    private Drawable piano;
    private Drawable heart;
    private Drawable message;
    private Drawable clock;

    /**
     * Background tap. On step 1 it counts as the yes answer, otherwise it just advances; both are
     * skipped while Global.BUTTON_BLOCKED is set.
     */
    @OnClick(R.id.rate_tutorial_dialog_rl)
    public void onClick() {
        if(!Global.BUTTON_BLOCKED) {
            // With counter 1, onGood makes it 2 and its setupView makes it 3, so the email step 2
            // is passed over.
            if (counter == 1) {
                onGood();
            } else {
                setupView();
            }
        }
    }

    @OnClick(R.id.rate_tutorial_scrollview)
    public void onScroll() { setupView(); }

    @OnClick(R.id.rate_tutorial_dialog_next_ib)
    public void onNext() {
        if(!Global.BUTTON_BLOCKED) {
            setupView();
        }
    }

    /**
     * No answer on step 1: counter 1 becomes 2, which shows the step with the email button.
     */
    @OnClick(R.id.rate_tutorial_dialog_view1_no_ib)
    public void onBad() {
        setupView();
    }

    /**
     * Yes answer: the extra increment plus the one in setupView turns counter 1 into 3.
     */
    @OnClick(R.id.rate_tutorial_dialog_view1_yes_ib)
    public void onGood() {
        counter++;
        setupView();
    }

    @OnClick(R.id.rate_tutorial_dialog_view2to3_ib)
    public void sendEmail() {
        // The message/rfc822 type makes the chooser offer mail apps; the recipient is
        // EMAIL_ADDRESS and the subject comes from resources.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(EMAIL_TYPE);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{EMAIL_ADDRESS});
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject));

        // If no app can handle the intent, startActivity throws ActivityNotFoundException; the
        // failure is logged and a short toast is shown instead.
        try {
            startActivity(Intent.createChooser(intent, context.getString(R.string.email_loading)));
        } catch (final ActivityNotFoundException ex) {
            Timber.e(ex);
            Toast.makeText(context, context.getString(R.string.no_email), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Factory that stores the context and selects STYLE_NO_FRAME with theme 0, the default theme.
     * Use it rather than the constructor so that context is set.
     */
    public static RateTutorialDialogFragment newInstance(Context context) {
        RateTutorialDialogFragment dialog = new RateTutorialDialogFragment();
        dialog.context = context;
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An inflation failure is logged and a dismiss is requested.
        View view = null;
        try {
            view = inflater.inflate(R.layout.dialog_fragment_rate_tutorial, container, false);
        } catch (Exception e) {
            Timber.e(e);
            dismiss();
        }
        ButterKnife.bind(this, view);
        // Resets the step and clears the shared block flag, so each new view starts at step 0 with
        // clicks allowed, whatever an earlier tutorial left behind.
        counter = 0;
        Global.BUTTON_BLOCKED = false;
        ((PianoActivity) getActivity()).setActiveDialog(this);

        // Reports an OpenRating/RatingTutorial event each time the view is created.
        GoogleAnalytics.getInstance(getContext())
                .newTracker(R.xml.app_tracker)
                .send(new HitBuilders.EventBuilder()
                        .setCategory("OpenRating")
                        .setAction("RatingTutorial")
                        .build());

        // Drawables must be ready before setupView, because step 1 fills text1tv with them;
        // setupView then moves counter from 0 to 1.
        loadImages();
        setupView();
        return view;
    }

    /**
     * Removes the dialog title and lets an outside touch cancel the dialog, then prepares
     * drawables. A NullPointerException, such as from a null dialog when embedded or from a null
     * context, skips what remains and switches to the no-images text.
     */
    private void loadImages() {
        try {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
            prepareDrawables();
        } catch (NullPointerException e) {
            noImagesVersion = true;
        }

    }

    /**
     * Pausing ends the tutorial; it does not resume afterwards.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    /**
     * Clears the activity's active dialog before dismissing; setupView, showRateDialog and onPause
     * all come through here.
     */
    @Override
    public void dismiss() {
        ((PianoActivity) getActivity()).setActiveDialog(null);
        super.dismiss();
    }

    /**
     * Stretches the window to full screen with a transparent background, so only the layout's
     * pages are visible. This is skipped when embedded without a dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Advances one step and shows it. Counter 1 shows page 1, 2 and 3 the shared page, 4 and 5
     * their pages, 6 page7rl, 7 page8insideRl, and 8 opens the rate dialog; higher values only
     * hide all pages. A NullPointerException from an unbound view or a null context dismisses the
     * dialog.
     */
    private void setupView() {
        try {
            counter++;

            // Runs after the increment so that setupVisibility sees the new step.
            setupVisibility();
            switch (counter) {
                case 1:
                    page1rl.show(true);
                    text1tv.animate().alpha(1.0f).setDuration(1000);
                    fillTV1();
                    break;
                case 2:
                    fillTV2();
                    break;
                case 3:
                    fillTV3();
                    break;
                case 4:
                    // The shared page is hidden only here, since steps 2 and 3 both use it.
                    page2to3rl.hide(true);
                    page4rl.show(true);
                    fillTV4();
                    break;
                case 5:
                    page4rl.hide(true);
                    page5rl.show(true);
                    fillTV5();
                    break;
                case 6:
                    page5rl.hide(true);
                    // From here on, onClick and onNext do nothing in this class; onScroll keeps
                    // advancing.
                    Global.BUTTON_BLOCKED = true;
                    page7rl.show(marketSv, pointerIv, questionsIv);
                    break;
                case 7:
                    page7rl.hide(true);
                    page8insideRl.show(true);
                    break;
                case 8:
                    dismiss();
                    showRateDialog();
                    break;
            }
        } catch (NullPointerException e) {
            dismiss();
        }
    }

    /**
     * Shows RateUsDialog with the RATING_TUTORIAL type through the activity's support fragment
     * manager, records in Session that rating was shown, and calls the activity's onAdClosed.
     * context must be a PianoActivity. An IllegalStateException, which FragmentManager throws for
     * transactions after state is saved, is logged and skips the later steps.
     */
    private void showRateDialog() {
        try {
            dismiss();
            RateUsDialog.newInstance(RateType.RATING_TUTORIAL).show(((PianoActivity) context).getSupportFragmentManager(), Global.RATE_US_TAG);
            Session.getInstance(context).setRatingWasShown(true);
            ((PianoActivity) getActivity()).onAdClosed();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * Starts fading both shared texts out, hides all six containers, then shows the one for
     * counter. Steps 1 to 3 first reset their text alpha to 0 so the fade-in starts from
     * invisible; step 1's fade-in is started in setupView. Step 7 reveals page8rl, the parent of
     * page8insideRl, and step 8 or above leaves everything hidden.
     */
    public void setupVisibility() {

        text1tv.animate().alpha(0.0f).setDuration(1000);
        text2tv.animate().alpha(0.0f).setDuration(1000);

        page1rl.setVisibility(View.GONE);
        page2to3rl.setVisibility(View.GONE);
        page4rl.setVisibility(View.GONE);
        page5rl.setVisibility(View.GONE);
        page7rl.setVisibility(View.GONE);
        page8rl.setVisibility(View.GONE);

        switch (counter) {
            case 1:
                text1tv.setAlpha(0.0f);
                page1rl.setVisibility(View.VISIBLE);
                break;
            case 2:
                text2tv.setAlpha(0.0f);
                page2to3rl.setVisibility(View.VISIBLE);
                text2tv.animate().alpha(1.0f).setDuration(1000);
                break;
            case 3:
                text2tv.setAlpha(0.0f);
                page2to3rl.setVisibility(View.VISIBLE);
                text2tv.animate().alpha(1.0f).setDuration(1000);
                break;
            case 4:
                page4rl.setVisibility(View.VISIBLE);
                break;
            case 5:
                page5rl.setVisibility(View.VISIBLE);
                break;
            case 6:
                page7rl.setVisibility(View.VISIBLE);
                break;
            case 7:
                page8rl.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Loads the four icons and gives each bounds of the line height of text1tv or text2tv by that
     * height plus 20 pixels: a 40-pixel line gives a 60 by 40 icon. ImageSpan draws a drawable at
     * its bounds, so these must be set before any fillTV call.
     */
    private void prepareDrawables() {
        piano = context.getResources().getDrawable(R.drawable.piano_piano);
        if (piano != null) {
            piano.setBounds(0, 0, text1tv.getLineHeight()+20, text1tv.getLineHeight());
        }
        heart = context.getResources().getDrawable(R.drawable.love_piano);
        if (heart != null) {
            heart.setBounds(0, 0, text1tv.getLineHeight()+20, text1tv.getLineHeight());
        }
        message = context.getResources().getDrawable(R.drawable.mail_piano);
        if (message != null) {
            message.setBounds(0, 0, text2tv.getLineHeight()+20, text2tv.getLineHeight());
        }

        clock = context.getResources().getDrawable(R.drawable.alarm_piano);
        if (clock != null) {
            clock.setBounds(0, 0, text2tv.getLineHeight()+20, text2tv.getLineHeight());
        }

        page1rl.initAnimations();
        page2to3rl.initAnimations();
        page4rl.initAnimations();
        page5rl.initAnimations();
        page7rl.initAnimations();
        page8insideRl.initAnimations();
    }

    /**
     * Builds string, two spaces, string, two spaces, string, and puts an image span on the first
     * space of each pair; the second space separates the icon from the next text. For a first
     * string "Abc", the length is 5 after the spaces, and the span covers index 3 up to 4.
     */
    private void fillTV1() throws NullPointerException {
        if (!noImagesVersion) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(context.getString(R.string.tutorial_rate12));
            ssb.append("  ");
            ssb.setSpan(new ImageSpan(piano, ImageSpan.ALIGN_BASELINE), ssb.length() - 2, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(context.getString(R.string.tutorial_rate13));
            ssb.append("  ");
            ssb.setSpan(new ImageSpan(heart, ImageSpan.ALIGN_BASELINE), ssb.length() - 2, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(context.getString(R.string.tutorial_rate14));
            text1tv.setText(ssb);
        } else text1tv.setText(context.getString(R.string.tutorial_rate1ultimate));

    }

    /**
     * Same pattern as fillTV1, for step 2, with the piano and message icons.
     */
    private void fillTV2() throws NullPointerException {
        if (!noImagesVersion) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(context.getString(R.string.tutorial_rate21));
            ssb.append("  ");
            ssb.setSpan(new ImageSpan(piano, ImageSpan.ALIGN_BASELINE), ssb.length() - 2, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(context.getString(R.string.tutorial_rate22));
            ssb.append("  ");
            ssb.setSpan(new ImageSpan(message, ImageSpan.ALIGN_BASELINE), ssb.length() - 2, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(context.getString(R.string.tutorial_rate23));
            text2tv.setText(ssb);
        } else text2tv.setText(context.getString(R.string.tutorial_rate2ultimate));
    }

    private void fillTV3() throws NullPointerException {
        // Step 3 reuses step 2's page, so the email button shown there is hidden.
        messageBtn.setVisibility(View.GONE);
        if (!noImagesVersion) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(context.getString(R.string.tutorial_rate31));
            ssb.append("  ");
            ssb.setSpan(new ImageSpan(piano, ImageSpan.ALIGN_BASELINE), ssb.length() - 2, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(context.getString(R.string.tutorial_rate32));
            text2tv.setText(ssb);
        } else text2tv.setText(context.getString(R.string.tutorial_rate3ultimate));
    }

    private void fillTV4() throws NullPointerException {
        messageBtn.setVisibility(View.GONE);
        if (!noImagesVersion) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(context.getString(R.string.tutorial_rate41));
            ssb.append("  ");
            ssb.setSpan(new ImageSpan(clock, ImageSpan.ALIGN_BASELINE), ssb.length() - 2, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(context.getString(R.string.tutorial_rate42));
            text4tv.setText(ssb);
        } else text4tv.setText(context.getString(R.string.tutorial_rate4ultimate));
    }

    /**
     * Only under a Polish default locale does it load rate_us_pl, also as the placeholder, into
     * tapOnRateBtn through Picasso; other locales keep the layout's image.
     */
    private void fillTV5() throws NullPointerException {
        if (Locale.getDefault().getLanguage().equals("pl"))
            Picasso.with(context).load(R.drawable.rate_us_pl).placeholder(R.drawable.rate_us_pl).into(tapOnRateBtn);

    }

    /**
     * When the fragment is embedded there is no dialog, so showsDialog is turned off before super,
     * which otherwise sets the view on the dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

}
