/*
 * Shows an animated splash screen, loading six animations from resources and starting them on four
 * images, a circle and a text view. After 3000 ms a Timer task finishes this screen and starts
 * MainActivity. The Timer is kept in a field so that onDestroy can cancel it.
 */
package com.example.mithunahamed.screentest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

//splash screen
public class Splash1 extends Activity {
    /**
     * Fields so that onCreate can find and animate them; no other method uses them.
     */
    private ImageView nut1,nut2,nut3,nut4,circle;
    private TextView text;
    private Animation move1,move2,move3,move4,fade,clockwise;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash1);

        //finding the views
        nut1 = (ImageView) findViewById(R.id.nut1);
        nut2 = (ImageView) findViewById(R.id.nut2);
        nut3 = (ImageView) findViewById(R.id.nut3);
        nut4 = (ImageView) findViewById(R.id.nut4);
        circle = (ImageView) findViewById(R.id.circle);
        text = (TextView) findViewById(R.id.text);

        //loading anim files
        move1 = AnimationUtils.loadAnimation(this.getBaseContext(),R.anim.move1);
        move2 = AnimationUtils.loadAnimation(this.getBaseContext(),R.anim.move2);
        move3 = AnimationUtils.loadAnimation(this.getBaseContext(),R.anim.move3);
        move4 = AnimationUtils.loadAnimation(this.getBaseContext(),R.anim.move4);
        fade = AnimationUtils.loadAnimation(this.getBaseContext(),R.anim.fade);
        clockwise = AnimationUtils.loadAnimation(this.getBaseContext(),R.anim.clockwise);

        //setting anim to the element
        circle.startAnimation(clockwise);
        nut1.startAnimation(move1);
        nut2.startAnimation(move2);
        nut3.startAnimation(move3);
        nut4.startAnimation(move4);
        text.startAnimation(fade);

        //splash screen time period
        timer = new Timer();
        // The task runs on the Timer's own thread, and calls finish and then startActivity from
        // there after 3000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //finish and start new activity
                finish();
                // Built from the base context rather than the activity.
                Intent i = new Intent(Splash1.this.getBaseContext(),MainActivity.class);
                startActivity(i);
            }
        },3000);
    }

    //leaving the splash early opens nothing later, and the timer's thread ends
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
