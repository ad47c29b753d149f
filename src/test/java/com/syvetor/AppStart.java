/*
 * Robolectric smoke run that builds MainActivity through setup, which takes it through create,
 * start and resume. It prints the page's class name and then walks the decor view tree, printing
 * each view's simple class name, plus the text for TextViews, indented two more spaces per level.
 */
package com.syvetor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.step.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in its host (the manifest's Application, then the launcher page) and prints what the page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("Launcher page " + page.get().getClass().getName() + " shows:");
        print(page.get().getWindow().getDecorView(), "  ");
        page.destroy();
    }

    private static void print(View view, String indent) {
        // Buttons and EditTexts extend TextView, so their text is printed too.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        // Each child is printed before its later siblings, so the output reads as a depth-first
        // outline of the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
