/*
 * Shows one row per Instrument in a RecyclerView and reports taps through ElementListener. Rows
 * are inflated from entry_pick_instrument and bound by ButterKnife in ViewHolder. At bind time
 * each row reads ownership from InstrumentsOwned and the current program from Session, so the lock
 * overlay and check mark follow stored state whenever the row is rebound. Every row uses the same
 * button icon passed to the constructor.
 */
package com.FenmeTix.activities.piano.fragments.pickinstrument;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.FenmeTix.R;
import com.FenmeTix.instruments.Instrument;
import com.FenmeTix.preferences.InstrumentsOwned;
import com.FenmeTix.preferences.Session;

import java.util.List;

class PickInstrumentsAdapter extends RecyclerView.Adapter<PickInstrumentsAdapter.ViewHolder>
{
    /**
     * A tap on the icon reports the instrument's key, a tap on the lock overlay reports the whole
     * Instrument for purchase, and a tap on the check mark reports that the active instrument was
     * chosen again.
     */
    public interface ElementListener {
        void onInstrumentPick(int pickedInstrument);
        void onInstrumentBuy(Instrument instrument);
        void onInstrumentPickedAgain();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.entry_pick_instrument_btn)
        ImageButton squareIb;
        @BindView(R.id.entry_pick_instrument_blockade_rl)
        RelativeLayout blockaderl;
        @BindView(R.id.entry_pick_instrument_name_tv)
        TextView instrumentNameTv;
        @BindView(R.id.entry_pick_instrument_check_rl)
        RelativeLayout instrumentActiveCheckRl;

        public ViewHolder(View rowView) {
            super(rowView);
            ButterKnife.bind(this, rowView);
        }
    }

    private Context context;
    private ElementListener callback;
    private List<Instrument> instruments;
    /**
     * Drawable resource id set on every row's square button.
     */
    private int buttonIcon;

    PickInstrumentsAdapter(Context context, ElementListener callback, List<Instrument> instruments, int buttonIcon)
    {
        this.context = context;
        this.callback = callback;
        this.instruments = instruments;
        this.buttonIcon = buttonIcon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_pick_instrument, parent, false);
        return new ViewHolder(rowView);
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
        // The overlay is hidden for keys listed as owned and shown otherwise. Both branches are
        // needed because a recycled holder keeps the visibility from its previous row.
        if(InstrumentsOwned.getInstance(context).getInstruments().contains(instruments.get(position).key))
            viewHolder.blockaderl.setVisibility(View.GONE);
        else
            viewHolder.blockaderl.setVisibility(View.VISIBLE);

        // The check mark is shown when the row's key equals the session's current instrument
        // program, and hidden otherwise, since the holder may have shown it for another row.
        if(Session.getInstance(context).getInstrumentProgram() == instruments.get(position).key)
            viewHolder.instrumentActiveCheckRl.setVisibility(View.VISIBLE);
        else
            viewHolder.instrumentActiveCheckRl.setVisibility(View.GONE);

        viewHolder.squareIb.setImageResource(buttonIcon);
        viewHolder.instrumentNameTv.setText(instruments.get(position).name);
        // Listeners are set again on every bind and replace the ones from the holder's previous
        // row; each one reads instruments at the position captured here when it is clicked.
        viewHolder.squareIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                callback.onInstrumentPick(instruments.get(position).key);
            }
        });

        viewHolder.blockaderl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                callback.onInstrumentBuy(instruments.get(position));
            }
        });

        viewHolder.instrumentActiveCheckRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                callback.onInstrumentPickedAgain();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // A null list gives zero rows instead of throwing.
        return instruments != null ? instruments.size() : 0;
    }
}
