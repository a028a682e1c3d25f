/*
 * Lets the user pick a subscription period from two options and returns the tapped option's text
 * to the calling screen. Either option sets result code 1 with its text under "day" and finishes.
 * The back control finishes without setting a result, so the caller gets the default canceled
 * result.
 */
package com.ZalreLor.personCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lodk.dnie.R;

public class Send_DayActivity extends Activity {
    private LinearLayout comeback;
    private TextView seven_day, thirth_day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_day);
        comeback = (LinearLayout) this.findViewById(R.id.comeback);
        seven_day = (TextView) this.findViewById(R.id.seven_day);
        thirth_day = (TextView) this.findViewById(R.id.thirth_day);
        comeback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        seven_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("day", seven_day.getText().toString());
                // Only the extras reach the caller through setResult; the component set on this
                // Intent plays no part in delivering the result.
                Intent intent = new Intent(Send_DayActivity.this, Order_JobActivity.class);
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
            }
        });
        thirth_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("day", thirth_day.getText().toString());
                Intent intent = new Intent(Send_DayActivity.this, Order_JobActivity.class);
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
            }
        });
    }
}
