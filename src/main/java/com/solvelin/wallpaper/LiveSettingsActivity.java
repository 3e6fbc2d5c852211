package com.solvelin.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.solvelin.appsupport.components.menu.MenuToolbar;
import com.solvelin.wallpaper.engine.EngineRenderer;

/**
 * A full-screen live preview of the wallpaper, a toolbar with its settings menu and a button that
 * sets the wallpaper.
 */
public abstract class LiveSettingsActivity<CER extends EngineRenderer> extends Activity implements SurfaceHolder.Callback {

    protected CER engineRenderer;
    protected MenuToolbar menuToolbar;
    boolean surfaceExists = false, menuInitialised = false;

    protected abstract CER getEngineRenderer();

    protected abstract MenuToolbar.MenuBuilderGetter getMenuBuilderGetter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_settings_activity);
        engineRenderer = getEngineRenderer();
        menuToolbar = (MenuToolbar) findViewById(R.id.menu_toolbar);
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
        findViewById(R.id.set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePickerActivity.showWallpaperPreview(LiveSettingsActivity.this);
            }
        });
    }

    /**
     * Adds the getter's menu to the toolbar's menu, without clearing it first.
     */
    protected void initMenu() {
        getMenuBuilderGetter().getMenuBuilder().addTo(this, menuToolbar.getMenu(), 0);
    }

    protected void openSettings() {
        startActivity(new Intent(this, LivePreferanceActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a surface the renderer is told when the surface is created.
        if (surfaceExists)
            engineRenderer.onVisibilityChanged(true);
    }

    @Override
    protected void onPause() {
        engineRenderer.onVisibilityChanged(false);
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceExists = true;
        engineRenderer.onCreate(holder);
        engineRenderer.onSurfaceCreated(holder);
        engineRenderer.onVisibilityChanged(true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        engineRenderer.onSurfaceChanged(holder, format, width, height);
        // The menu reads the config, which the renderer builds on its first surface change.
        if (!menuInitialised) {
            menuInitialised = true;
            initMenu();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceExists = false;
        engineRenderer.onSurfaceDestroyed(holder);
    }
}
