/*
 * Runs a touch-screen check in which twenty tap targets each mark a paired display view with the
 * text "." and new backgrounds when touched. Two seconds after creation an info dialog appears.
 * The analyze view tests whether all twenty display texts equal "."; if so, it shows a spinner for
 * 4000 ms, and a 4000 ms countdown then shows a result dialog offering to restart the screen
 * through refresh or to quit; if not, it shows a centered toast. The alertBuilder field is shared
 * by the info, result, About and exit dialogs, and onDestroy cancels whichever timers were
 * started.
 */
package com.example.mithunahamed.screentest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    /**
     * Reassigned by onCreate, the successful analyze handler, the About menu item and
     * onBackPressed; the result countdown reads this field only when it finishes, so whatever
     * builder was assigned last by then is the one shown.
     */
    private AlertDialog.Builder alertBuilder;
    /**
     * infoCountdown is created and started in every onCreate; resultCountdown is only created by a
     * successful analyze, so it stays null until then.
     */
    private CountDownTimer infoCountdown,resultCountdown;
    /**
     * Created only by a successful analyze, in the same branch that creates resultCountdown, which
     * is why onDestroy uses it as the sign that both exist.
     */
    private Timer myTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /*
        * users have to touch and clear each dot...
        * if any of the dot is not cleared the user get notification to clear
        *  */
        final TextView display1 = (TextView) findViewById(R.id.display1);
        // The twenty display views are read only by the analyze handler, which treats a view as
        // done when its text is exactly "."; tapping the matching target is the only thing here
        // that sets that text.
        final TextView display2 = (TextView) findViewById(R.id.display2);
        final TextView display3 = (TextView) findViewById(R.id.display3);
        final TextView display4 = (TextView) findViewById(R.id.display4);
        final TextView display5 = (TextView) findViewById(R.id.display5);
        final TextView display6 = (TextView) findViewById(R.id.display6);
        final TextView display7 = (TextView) findViewById(R.id.display7);
        final TextView display8 = (TextView) findViewById(R.id.display8);
        final TextView display9 = (TextView) findViewById(R.id.display9);
        final TextView display10 = (TextView) findViewById(R.id.display10);
        final TextView display11 = (TextView) findViewById(R.id.display11);
        final TextView display12 = (TextView) findViewById(R.id.display12);
        final TextView display13 = (TextView) findViewById(R.id.display13);
        final TextView display14 = (TextView) findViewById(R.id.display14);
        final TextView display15 = (TextView) findViewById(R.id.display15);
        final TextView display16 = (TextView) findViewById(R.id.display16);
        final TextView display17 = (TextView) findViewById(R.id.display17);
        final TextView display18 = (TextView) findViewById(R.id.display18);
        final TextView display19 = (TextView) findViewById(R.id.display19);
        final TextView display20 = (TextView) findViewById(R.id.display20);

        //show dialog box
        alertBuilder = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme1);
        alertBuilder.setTitle("Info");
        alertBuilder.setIcon(R.drawable.info_icon);
        alertBuilder.setMessage("Check device screen sensitivity, touch every dots" +
                " and click analyze.\n\nIf unable to touch every dots and the analyze not work, it" +
                " indicates the device screen is not working properly!");
        // Not cancelable, so back presses and outside touches leave it open and only the Ok button
        // closes it.
        alertBuilder.setCancelable(false);
        // The listener is empty because an AlertDialog button already dismisses its dialog after
        // the click.
        alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog.Builder infoBuilder = alertBuilder;
        // Total 2000 ms with 1000 ms ticks; the ticks are ignored and only onFinish matters,
        // running on the main thread where the countdown was created.
        infoCountdown = new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
              // The info builder is kept apart, as the About or exit dialog may replace the field
              // within these 2 seconds.
              infoBuilder.show();
            }
        };
        // Started after the builder is fully configured, so the snapshot in infoBuilder already
        // holds the title, icon, message and button when it fires.
        infoCountdown.start();

        // Target a pairs with display1, b with display2 and so on up to t with display20; each of
        // the twenty handlers below follows this same pattern.
        final TextView t1 = (TextView) findViewById(R.id.a);
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background changes for the user's benefit, but analyze checks only the "."
                // text, so the text line is the one that must stay in step with that check.
                display1.setBackgroundResource(R.drawable.bac4);
                display1.setText(".");
                // The tapped target gets its own new background; a second tap sets the same values
                // again and has no further effect.
                t1.setBackgroundResource(R.drawable.bac6);
            }
        });
        // Same pattern as target a, pairing target b with display2.
        final TextView t2 = (TextView) findViewById(R.id.b);
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display2.setBackgroundResource(R.drawable.bac4);
                display2.setText(".");
                t2.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t3 = (TextView) findViewById(R.id.c);
        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display3.setBackgroundResource(R.drawable.bac4);
                display3.setText(".");
                t3.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t4 = (TextView) findViewById(R.id.d);
        t4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display4.setBackgroundResource(R.drawable.bac4);
                display4.setText(".");
                t4.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t5 = (TextView) findViewById(R.id.e);
        t5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display5.setBackgroundResource(R.drawable.bac4);
                display5.setText(".");
                t5.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t6 = (TextView) findViewById(R.id.f);
        t6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display6.setBackgroundResource(R.drawable.bac4);
                display6.setText(".");
                t6.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t7 = (TextView) findViewById(R.id.g);
        t7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display7.setBackgroundResource(R.drawable.bac4);
                display7.setText(".");
                t7.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t8 = (TextView) findViewById(R.id.h);
        t8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display8.setBackgroundResource(R.drawable.bac4);
                display8.setText(".");
                t8.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t9 = (TextView) findViewById(R.id.i);
        t9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display9.setBackgroundResource(R.drawable.bac4);
                display9.setText(".");
                t9.setBackgroundResource(R.drawable.bac6);
            }
        });
        // Same pattern, pairing target j with display10.
        final TextView t10 = (TextView) findViewById(R.id.j);
        t10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display10.setBackgroundResource(R.drawable.bac4);
                display10.setText(".");
                t10.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t11 = (TextView) findViewById(R.id.k);
        t11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display11.setBackgroundResource(R.drawable.bac4);
                display11.setText(".");
                t11.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t12 = (TextView) findViewById(R.id.l);
        t12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display12.setBackgroundResource(R.drawable.bac4);
                display12.setText(".");
                t12.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t13 = (TextView) findViewById(R.id.m);
        t13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display13.setBackgroundResource(R.drawable.bac4);
                display13.setText(".");
                t13.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t14 = (TextView) findViewById(R.id.n);
        t14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display14.setBackgroundResource(R.drawable.bac4);
                display14.setText(".");
                t14.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t15 = (TextView) findViewById(R.id.o);
        t15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display15.setBackgroundResource(R.drawable.bac4);
                display15.setText(".");
                t15.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t16 = (TextView) findViewById(R.id.p);
        t16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display16.setBackgroundResource(R.drawable.bac4);
                display16.setText(".");
                t16.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t17 = (TextView) findViewById(R.id.q);
        t17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display17.setBackgroundResource(R.drawable.bac4);
                display17.setText(".");
                t17.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t18 = (TextView) findViewById(R.id.r);
        t18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display18.setBackgroundResource(R.drawable.bac4);
                display18.setText(".");
                t18.setBackgroundResource(R.drawable.bac6);
            }
        });
        final TextView t19 = (TextView) findViewById(R.id.s);
        t19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display19.setBackgroundResource(R.drawable.bac4);
                display19.setText(".");
                t19.setBackgroundResource(R.drawable.bac6);
            }
        });
        // The last pair, target t with display20; adding a dot means adding a pair here and a term
        // in the analyze condition.
        final TextView t20 = (TextView) findViewById(R.id.t);
        t20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display20.setBackgroundResource(R.drawable.bac4);
                display20.setText(".");
                t20.setBackgroundResource(R.drawable.bac6);
            }
        });
        //when user touch and wanted to analyze the screen
        TextView analyze = (TextView) findViewById(R.id.analyze);
        // A failed check only shows a toast and changes nothing, so the user can keep touching
        // dots and press analyze again any number of times.
        analyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check for user touch all the dots...
                if(display1.getText().equals(".") && display2.getText().equals(".")&& display3.getText().equals(".")&& display4.getText().equals(".")
                        && display5.getText().equals(".")&& display6.getText().equals(".")&& display7.getText().equals(".")&& display8.getText().equals(".")
                        && display9.getText().equals(".")&& display10.getText().equals(".")&& display11.getText().equals(".")&& display12.getText().equals(".")
                        && display13.getText().equals(".")&& display14.getText().equals(".")&& display15.getText().equals(".")&& display16.getText().equals(".")
                        && display17.getText().equals(".")&& display18.getText().equals(".")&& display19.getText().equals(".")&& display20.getText().equals(".")){
                    //progress dialog
                    final ProgressDialog pd = new ProgressDialog(MainActivity.this,R.style.MyAlertDialogTheme1);
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd.setMessage("Analyzing touch screen....");
                    // Not cancelable, so the user cannot close the spinner; it ends only when the
                    // scheduled task dismisses it.
                    pd.setCancelable(false);

                    //how much time for process dialog to run
                    myTimer = new Timer();
                    // The dismissal is scheduled 4000 ms ahead before the dialog is shown. Timer
                    // runs its task on its own background thread, not the UI thread, and is then
                    // cancelled so that its thread ends.
                    myTimer.schedule(new TimerTask() {

                        public void run() {
                            pd.dismiss();
                            myTimer.cancel();
                        }
                    }, 4000);
                    // Shown right after scheduling; with a 4000 ms delay the task cannot fire
                    // before show returns on the UI thread.
                    pd.show();

                    String message = "Congratulation!\n\n" +
                            "The device screen sensitivity working properly.\n" +
                            "Want to test again.?";
                    SpannableString rSpannable = new SpannableString(message);
                    // The span covers characters 0 to 15, which is "Congratulation!" (15
                    // characters) plus its newline, so only the heading is drawn at 1.6 times the
                    // normal size.
                    rSpannable.setSpan(new RelativeSizeSpan(1.6f), 0, 16, 0); // set size

                    // Replaces the shared field, so the result countdown below shows this builder
                    // unless the About or exit dialog reassigns the field within the next 4000 ms.
                    alertBuilder = new AlertDialog.Builder(MainActivity.this,R.style.MyAlertDialogTheme1);
                    alertBuilder.setMessage(rSpannable);
                    // Not cancelable, so the user must pick Yes or No.
                    alertBuilder.setCancelable(false);
                    // Yes restarts the screen through refresh, which gives a new instance with
                    // every dot cleared again.
                    alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refresh();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No stops the whole process with System.exit(0) rather than only
                            // closing this screen.
                            System.exit(0);
                            finish();
                        }
                    });
                    // Its 4000 ms matches the spinner's delay, so the result dialog appears at
                    // about the time the spinner is dismissed; ticks are ignored.
                    resultCountdown = new CountDownTimer(4000,1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            // Reads the field at this moment, not when the countdown was created.
                            alertBuilder.show();
                        }
                    };
                    resultCountdown.start();
                }else{
                    //error box
                    Toast toast = Toast.makeText(getApplicationContext(),"Please touch all the dots!",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
           }
        });

    }
    //top menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_menu, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; other items go to the default handling.
        int id = item.getItemId();

        // Only the info and share items are handled here; any other id falls through to the
        // superclass.
        switch (id){
            case R.id.info:
                // Unlike the info and result dialogs this one keeps the default cancelable
                // behavior, so back or an outside touch also closes it.
                alertBuilder = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme1);
                alertBuilder.setTitle("About");
                alertBuilder.setIcon(R.drawable.about_icon);
                alertBuilder.setMessage("Test the device touch screen sensitivity is working properly or not. " +
                        "You can share the apps to others and for inquiry email to; contact@mail.example.");
                alertBuilder.setPositiveButton("close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                // Returning true marks the item as handled so the superclass is not called.
                return true;
            case R.id.share:
                // A plain-text send intent with a subject and body; wrapping it in a chooser makes
                // the system list matching apps each time instead of using a remembered default.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Screen Test");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.screentest&hl=en");
                startActivity(Intent.createChooser(shareIntent,"Share using"));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //on back press ask before exiting the app
    @Override
    public void onBackPressed() {
        // Replaces the shared field, which also changes what a pending result countdown would
        // show.
        alertBuilder = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme1);
        alertBuilder.setMessage("Exit App?");
        // No does nothing beyond the dialog's own dismissal, leaving the user on this screen.
        alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes finishes only this activity, unlike the result dialog's No, which exits the
                // process.
                finish();
            }
        });
        alertBuilder.show();
    }
    //a screen that is gone, as on rotation or exit, shows and dismisses no more dialogs
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs no null check because every onCreate creates and starts this countdown; cancelling
        // stops the info dialog from appearing on a screen that is gone.
        infoCountdown.cancel();
        // myTimer being non-null implies a successful analyze, which created resultCountdown in
        // the same branch, so both are cancelled under this one check.
        if (myTimer != null) {
            myTimer.cancel();
            resultCountdown.cancel();
        }
    }
    //refresh the activity
    public void refresh(){
        // Zero animations on both sides of startActivity make the restart look instant.
        overridePendingTransition(0,0);
        // Starts a fresh instance from the same intent, whose onCreate clears all dots and starts
        // a new info countdown.
        startActivity(getIntent());
        overridePendingTransition(0,0);

        Intent refresh = new Intent(this, MainActivity.class);
        refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Finishing removes the old instance, and its onDestroy then cancels its own countdowns
        // and timer.
        finish();
    }
}
