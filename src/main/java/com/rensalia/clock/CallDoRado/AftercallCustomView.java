/*
 * Supplies the custom section of the Calldorado after-call screen. getRootView inflates the layout
 * into the view group Calldorado provides and wires a row that opens AddAlarmActivity in a fresh
 * task. After starting it, the click handler closes the caller ID screen when that activity hosts
 * the view, leaving the user on the alarm editor.
 */
package com.rensalia.clock.CallDoRado;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alarm.app.tools.R;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.views.custom.CalldoradoCustomView;
import com.rensalia.clock.Activity.AddAlarmActivity;

public class AftercallCustomView extends CalldoradoCustomView {
    private LinearLayout linearLayout;
    private Context context;

    public AftercallCustomView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Gives the anonymous click listener the context passed to the constructor.
     */
    public static Context getHostContext(AftercallCustomView view) {
        return view.context;
    }

    @Override
    public View getRootView() {
        linearLayout = (LinearLayout) View.inflate(context, R.layout.aftercall_native_layout, getLinearViewGroup());

        LinearLayout linAddAlarm = linearLayout.findViewById(R.id.linAddAlarm);
        linAddAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getHostContext(AftercallCustomView.this), AddAlarmActivity.class);
                // setFlags replaces any earlier flags; CLEAR_TASK only takes effect together with
                // NEW_TASK, which is added next.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", 1);
                intent.putExtra("from", "MainActivity");
                intent.putExtra("EXTRA_AFTER_CALL_TYPE", 2001);
                startActivity(intent);

                if (AftercallCustomView.this.getCalldoradoContext() instanceof CallerIdActivity) {
                    ((CallerIdActivity) AftercallCustomView.this.getCalldoradoContext()).finish();
                }
            }
        });


        return linearLayout;
    }
}
