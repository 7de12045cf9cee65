/*
 * Click listener for alarm record rows that reports clicks to the adapter's clickListener, and the
 * constructor used fixes its mode: the String constructor sets kind 0 and reports one entry, the
 * String[] constructor sets kind 1 and reports every array entry in turn.
 */
package unnamed;

import android.view.View;

import com.rensalia.clock.Adapter.AlarmRecordAdapter;

import java.io.Serializable;

public final class AlarmRecordClickListener implements View.OnClickListener {
    public final int kind;

    public final AlarmRecordAdapter adapter;
    public final int position;
    /**
     * Holds a String for kind 0 and a String[] for kind 1, and onClick casts by kind, so the two
     * must stay matched.
     */
    public final Serializable data;

    public AlarmRecordClickListener(AlarmRecordAdapter adapter, int position, String text) {
        this.kind = 0;
        this.adapter = adapter;
        this.position = position;
        this.data = text;
    }

    public AlarmRecordClickListener(AlarmRecordAdapter adapter, String[] data, int position) {
        this.kind = 1;
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.adapter.clickListener.onAlarmClicked(this.position, (String) this.data, "", "");
                break;
            default:
                AlarmRecordAdapter adapter = this.adapter;
                String[] audios = (String[]) this.data;

                // getClass() here only throws NullPointerException when adapter is null.
                adapter.getClass();

                // An empty array makes no callbacks, and each entry is sent with the same position
                // and two empty strings.
                for (String audio : audios) {
                    adapter.clickListener.onAlarmClicked(this.position, audio, "", "");

                }
                break;
        }
    }
}
