/*
 * Stand-in for Sceneform's ViewRenderable, which draws an Android view in the 3D scene: the view
 * inflated from a layout, handed over through an already completed future.
 */
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable {
    private final View view;

    private ViewRenderable(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private int layout;

        public Builder setView(Context context, int layout) {
            this.context = context;
            this.layout = layout;
            return this;
        }

        /**
         * The future is already complete when returned, unlike Sceneform, which loads the
         * renderable asynchronously.
         */
        public CompletableFuture<ViewRenderable> build() {
            return CompletableFuture.completedFuture(
                    new ViewRenderable(LayoutInflater.from(context).inflate(layout, null)));
        }
    }
}
