/*
 * Builds the settings toolbar menu of a canvas live wallpaper by walking a Config's
 * user-configurable fields and turning each one into a menu control. getMenuBuilderGetter creates
 * the root MenuBuilder, and initConfigSubMenu recurses through nested configs, choosing a control
 * by each field value's runtime class. Every control's listener goes through setSetting, which
 * stores the value and invalidates the renderer. The optionsSubMenu field is shared: the walk sets
 * it on a field named OPTIONS, the getter creates one only if it is still null, and reset clears
 * it before rebuilding.
 */
package com.solvelin.wallpaper.canvas;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.solvelin.appsupport.components.helper.FontInfo;
import com.solvelin.appsupport.components.menu.ButtonMenu;
import com.solvelin.appsupport.components.menu.CheckMenu;
import com.solvelin.appsupport.components.menu.ColorMenu;
import com.solvelin.appsupport.components.menu.FontsListMenu;
import com.solvelin.appsupport.components.menu.MenuBuilder;
import com.solvelin.appsupport.components.menu.MenuToolbar;
import com.solvelin.appsupport.components.menu.MoreSubMenu;
import com.solvelin.appsupport.components.menu.SeekbarMenu;
import com.solvelin.appsupport.components.menu.SeekbarsSubMenu;
import com.solvelin.appsupport.components.menu.SubMenu;
import com.solvelin.appsupport.components.menu.TextMenu;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.wallpaper.LiveSettingsActivity;
import com.solvelin.wallpaper.canvas.engine.CanvasEngineRenderer;
import com.solvelin.wallpaper.canvas.engine.CanvasViewConfig;
import com.solvelin.wallpaper.canvas.engine.TextViewConfig;
import com.solvelin.wallpaper.engine.Config;
import com.solvelin.wallpaper.engine.SbConfig;
import com.zalvotec.debug.D;

import java.util.ArrayList;

public abstract class CanvasLiveSettingsActivity<CER extends CanvasEngineRenderer>
        extends LiveSettingsActivity<CER> {

    // Auxiliar menus
    SubMenu optionsSubMenu;

    // ============================================================================================
    // Menu (more menu)
    // ============================================================================================

    @Override
    protected MenuToolbar.MenuBuilderGetter getMenuBuilderGetter() {
        return new MenuToolbar.MenuBuilderGetter() {
            @Override
            public MenuBuilder getMenuBuilder() {
                MenuBuilder mb = new MenuBuilder();

                CanvasViewConfig config = engineRenderer.getConfig();
                // The config walk runs before the null check below, so an OPTIONS sub-config can
                // claim optionsSubMenu first.
                initConfigSubMenu(config, mb, R.drawable.ic_settings_black_24dp, engineRenderer);

                // Fallback More submenu, used when the walk assigned none.
                if (optionsSubMenu == null) {
                    optionsSubMenu = new MoreSubMenu();
                    addToSubMenu(mb, optionsSubMenu);
                }

                // Reset and Settings are appended after any entries the config walk put into the
                // same submenu.
                optionsSubMenu.add(new ButtonMenu(
                        "Reset", R.drawable.ic_undo_black_24dp,
                        new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                CanvasLiveSettingsActivity.this.reset();
                                return false;
                            }
                        }, null));

                optionsSubMenu.add(new ButtonMenu(
                        "Settings", R.drawable.ic_settings_black_24dp,
                        new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                openSettings();
                                return false;
                            }
                        }, null));

                return mb;
            }
        };
    }

    /**
     * Removes the stored preference of every user-configurable field at any nesting depth, then
     * discards the config, clears the toolbar menu and rebuilds the renderer config and the menu.
     * The removals are applied before initConfig runs.
     */
    protected void reset() {
        // Reset config
        Config config = engineRenderer.getConfig();
        SharedPreferences sPrefs = AH.getSettings(this);
        final SharedPreferences.Editor editor = sPrefs.edit();

        config.runForEachFieldInfoRecursive(new Config.ConfigFieldInfoRunnable() {
            @Override
            public void run(@NonNull Config parentConfigInstance, @Nullable Config.FieldInfo fieldInfo, @Nullable Object instance) {
                // The callback may pass a null fieldInfo, and those calls are skipped.
                if(fieldInfo != null && fieldInfo.isUserConfigurable) {
                    D.w("parentConfigInstance.getFieldSettingKey(fieldInfo)=" + parentConfigInstance.getFieldSettingKey(fieldInfo));
                    // The key comes from the field's own parent config, so fields of nested
                    // configs remove their own keys.
                    editor.remove(parentConfigInstance.getFieldSettingKey(fieldInfo));
                }
            }
        });
        editor.apply();
        config.destroy();

        // Cleared so the next menu build does not reuse the submenu of the discarded menu.
        optionsSubMenu = null;

        // Reset toolbar menu
        menuToolbar.getMenu().clear();

        // Reset renderer
        engineRenderer.initConfig();

        // Reset config menu
        initMenu();
    }

    /**
     * Adds one control per user-configurable field of config to subMenu, in getOrderedFields
     * order. The order of the checks matters: sub-configs come first, color integers before plain
     * integers, and the FONT_FAMILY_NAME string before other strings. A field whose value matches
     * no branch gets no control.
     */
    protected void initConfigSubMenu(final Config<?> config, final ButtonMenu subMenu, int defaultSubConfigsIcon, final CER canvasEngineRenderer) {

        ArrayList<Config.FieldInfo> fields = config.getOrderedFields();
        for (final Config.FieldInfo fieldInfo : fields) {
            if(!fieldInfo.isUserConfigurable) continue;

            final String key = fieldInfo.name;

            if (Config.class.isAssignableFrom(fieldInfo.get().getClass())) { // sub config menu
                Config subConfig = (Config) fieldInfo.get();
                ButtonMenu subSubMenu;
                // This icon is also passed down as the default for deeper sub-configs.
                int subConfigIcon = config.getFieldIcon(fieldInfo, defaultSubConfigsIcon);

                // A field named OPTIONS becomes the More submenu and is remembered, so the getter
                // adds Reset and Settings there. An SbConfig gets a SeekbarsSubMenu, whose
                // children addToSubMenu casts to SeekbarMenu.
                if (fieldInfo.name.equals("OPTIONS")) {
                    subSubMenu = new MoreSubMenu();
                    optionsSubMenu = (SubMenu) subSubMenu;
                } else if (subConfig instanceof SbConfig) {
                    subSubMenu = new SeekbarsSubMenu(AH.getTranslatedString(this, fieldInfo.name), subConfigIcon);
                } else {
                    subSubMenu = new SubMenu(AH.getTranslatedString(this, fieldInfo.name), subConfigIcon);
                }

                addToSubMenu(subMenu, subSubMenu);
                // Recursive
                initConfigSubMenu(subConfig, subSubMenu, subConfigIcon, canvasEngineRenderer);
                continue;
            }

            // The slider range comes from sibling config keys: a field SIZE reads SIZE_MIN and
            // SIZE_MAX. Percentage display comes from SIZE_SHOW_AS_PERCENTAGE and is false when
            // that key is absent.
            if (Float.class.isAssignableFrom(fieldInfo.get().getClass())) { // SeekbarMenu
                final Float value = (Float) fieldInfo.get();
                // key + _SHOW_AS_PERCENTAGE
                final boolean showAsPerc = (Boolean) config.getIfExists(key + "_SHOW_AS_PERCENTAGE", false);

                D.w("fieldInfo.name=" + fieldInfo.name);
                D.w("showAsPerc=" + showAsPerc);

                final Context context = this;
                SeekbarMenu mi = new SeekbarMenu(AH.getTranslatedString(this, fieldInfo.name),
                        config.getFieldIcon(fieldInfo, R.drawable.ic_swap_horiz_black_24dp), this,
                        value,
                        (float) config.get(key + "_MIN"),
                        (float) config.get(key + "_MAX"),
                        showAsPerc, 0, null,
                        new SeekbarMenu.OnChangedListener() {
                            @Override
                            public void onChanged(double newValue) {
                                // The slider reports a double, which is narrowed to float so the
                                // stored value keeps the field's Float type.
                                setSetting(context, config, fieldInfo, (float)newValue, canvasEngineRenderer); // Apply changes
                            }
                        });

                addToSubMenu(subMenu, mi);
            } else if (Integer.class.isAssignableFrom(fieldInfo.get().getClass()) && isColorField(fieldInfo)) {
                final Integer value = (Integer) fieldInfo.get();

                final Context context = this;
                ColorMenu mi = new ColorMenu(AH.getTranslatedString(this, fieldInfo.name),
                        config.getFieldIcon(fieldInfo, R.drawable.ic_color_lens_black_24dp), value, this,
                        new ColorMenu.OnColorChangedListener() {
                            @Override
                            public void onChanged(int newColor, boolean fastPreview) {
                                setSetting(context, config, fieldInfo, newColor, canvasEngineRenderer); // Apply changes
                            }
                        });

                addToSubMenu(subMenu, mi);
            } else if (Integer.class.isAssignableFrom(fieldInfo.get().getClass())) { // SeekbarMenu
                final Integer value = (Integer) fieldInfo.get();

                final Context context = this;
                SeekbarMenu mi = new SeekbarMenu(AH.getTranslatedString(this, fieldInfo.name),
                        config.getFieldIcon(fieldInfo, R.drawable.ic_iso_black_24dp), this,
                        value,
                        (float) config.get(key + "_MIN"),
                        (float) config.get(key + "_MAX"),
                        false, 0, null,
                        new SeekbarMenu.OnChangedListener() {
                            @Override
                            public void onChanged(double newValue) {
                                // The cast truncates toward zero, so 3.7 is stored as 3.
                                setSetting(context, config, fieldInfo, (int)newValue, canvasEngineRenderer); // Apply changes
                            }
                        });

                addToSubMenu(subMenu, mi);
            } else if (Boolean.class.isAssignableFrom(fieldInfo.get().getClass())) {

                Boolean value = (Boolean) fieldInfo.get();

                final Context context = this;
                CheckMenu mi = new CheckMenu(AH.getTranslatedString(this, fieldInfo.name),
                        config.getFieldIcon(fieldInfo, R.drawable.ic_done_black_24dp), value,
                        new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Stores whatever checked state the item reports when the listener runs.
                        setSetting(context, config, fieldInfo, item.isChecked(), canvasEngineRenderer); // Apply changes
                        return false;
                    }
                });

                addToSubMenu(subMenu, mi);
            } else if (String.class.isAssignableFrom(fieldInfo.get().getClass()) && fieldInfo.name.equals("FONT_FAMILY_NAME")) {

                String value = (String) fieldInfo.get();

                final Context context = this;
                FontsListMenu mi = new FontsListMenu(AH.getTranslatedString(this, fieldInfo.name),
                        config.getFieldIcon(fieldInfo, R.drawable.ic_font_download_black_24dp), value,
                        (String)config.getIfExists("TEXT"), // init preview text
                        null, new FontsListMenu.OnChangedListener() {
                    @Override
                    public void OnChanged(FontInfo newFont) {
                        // Only the font's name is stored, not the FontInfo.
                        setSetting(context, config, fieldInfo, newFont.getName(), canvasEngineRenderer); // Apply changes
                    }
                });

                addToSubMenu(subMenu, mi);
            } else if (String.class.isAssignableFrom(fieldInfo.get().getClass())) {

                String value = (String) fieldInfo.get();

                final Context context = this;
                TextMenu mi = new TextMenu(AH.getTranslatedString(this, fieldInfo.name),
                        config.getFieldIcon(fieldInfo, R.drawable.ic_mode_edit_black_24dp), this,
                        value, 0, new TextMenu.OnChangedListener() {
                    @Override
                    public void onChanged(String newValue, boolean completed) {
                        setSetting(context, config, fieldInfo, newValue, canvasEngineRenderer); // Apply changes

                        // Refresh font previews
                        if (config instanceof TextViewConfig && fieldInfo.name.equals("TEXT") && subMenu instanceof SubMenu) {
                            SubMenu sm = (SubMenu) subMenu;
                            for (ButtonMenu bm : sm.subitems) {
                                if (bm instanceof FontsListMenu) {
                                    FontsListMenu flm = (FontsListMenu) bm;
                                    flm.setPreviewText(newValue);
                                }
                            }
                        }
                    }
                });

                addToSubMenu(subMenu, mi);
            }
        }
    }

    /**
     * Saves the value through the config, then invalidates the renderer so the wallpaper redraws
     * with it.
     */
    public void setSetting(Context context, Config config, Config.FieldInfo fieldInfo, Object newValue, CER canvasEngineRenderer) {
        config.setSetting(context, fieldInfo, newValue);
        canvasEngineRenderer.invalidate();
    }

    public boolean isColorField(Config.FieldInfo fieldInfo) {
        // The check ignores case, so BG_COLOR matches, while COLORS_COUNT does not, because it
        // contains "colors".
        return fieldInfo.name.toLowerCase().contains("color") && !fieldInfo.name.toLowerCase().contains("colors");
    }

    /**
     * Add ButtonMenu to the given SubMenu
     */
    void addToSubMenu(ButtonMenu subMenu, ButtonMenu mi) {
        // A SeekbarsSubMenu parent needs a SeekbarMenu child. Any other parent must be a SubMenu;
        // otherwise the cast throws ClassCastException.
        if(subMenu instanceof SeekbarsSubMenu)
            ((SeekbarsSubMenu) subMenu).add((SeekbarMenu) mi);
        else
            ((SubMenu) subMenu).add(mi);
    }
}
