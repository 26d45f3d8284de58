/*
 * Fills a container with menu entries, each inflated from one item layout with a description text
 * and an image button that starts an activity when tapped. The public addItem overloads differ
 * only in how the text and target are given, as a string, a string resource, a class or a ready
 * intent, and all end in the private addItem. Only the public overload that takes a class and a
 * flag can make the tap also finish the current activity; every other path passes false.
 */
package com.brasarex.swm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class QuickMenu {

    private final Activity activity;
    private final ViewGroup container;
    /**
     * Created once from the activity and reused for every item.
     */
    private LayoutInflater inflator;
    private Random random;

    public QuickMenu(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Seeded with the current time; its numbers serve only as replacement view ids.
        random = new Random(System.currentTimeMillis());
    }

    public void addItem(CharSequence description, int rid, Class<?> activityToLaunch, final boolean shouldFinishActivity) {
        final Intent intent = new Intent(activity, activityToLaunch);
        addItem(description, rid, intent, shouldFinishActivity);
    }

    public void addItem(String description, int rid, final Class<?> activityToLaunch) {
        addItem(description, rid, activityToLaunch, false);
    }


    public void addItem(int ridDesc, int ridLinkImage, final Class<?> activityToLaunch) {
        // getText keeps any styling of the string resource, hence a CharSequence rather than a
        // String.
        CharSequence desc = activity.getResources().getText(ridDesc);
        addItem(desc, ridLinkImage, activityToLaunch, false);
    }

    public void addItem(int ridDesc, int ridLinkImage, Intent intent) {
        CharSequence desc = activity.getResources().getText(ridDesc);
        addItem(desc, ridLinkImage, intent, false);
    }

    public void addItem(String description, int rid, Intent intent) {
        addItem(description, rid, intent, false);
    }

    private void addItem(CharSequence description, int rid, final Intent intent, final boolean shouldFinishActivity) {
        // With the container as root, the item is attached at once and the container itself is
        // returned, so the lookups below search every item added so far.
        View rootLayout = inflator.inflate(R.layout.quick_menu_item, container);
        TextView descriptionTextView = (TextView) rootLayout.findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(description);
        descriptionTextView.setId(random.nextInt());    //re-id so the next inflated item's views are the ones found by layout id

        // Finds the new item's button by its layout id because the buttons of earlier items
        // already carry random ids.
        ImageView button = (ImageView) rootLayout.findViewById(R.id.linkButton);
        button.setId(random.nextInt());
        button.setBackgroundResource(rid);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built once per item and reused on every tap; with the flag set,
                // the current activity finishes just after starting the target.
                activity.startActivity(intent);
                if (shouldFinishActivity) {
                    activity.finish();
                }
            }
        });
    }
}
