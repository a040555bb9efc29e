/*
 * Declares every setting of the mod's common config as a ModConfigSpec value and mirrors most of
 * them into public static fields that the rest of the mod reads. Static initialisation runs the
 * defines top to bottom on one shared builder, then builds SPEC from it. onLoad, called on the mod
 * event bus whenever a config event arrives, copies each spec value into its field. The two boost
 * values are the exception: they are public spec values with no mirror and are read through get().
 * Until the first load, the mirrors hold Java defaults, not the config defaults.
 */
package fr.teltavel.epicka;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The common config (config/epicka-common.toml): one spec value per setting,
 * copied into the static fields when the config loads.
 */
@EventBusSubscriber(modid = Epicka.MODID, bus = EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Every define call below appends to this single builder, and static fields initialise in
     * source order, so each setting must be declared above SPEC. A setting declared after the
     * build call would not be part of the built spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // --- Chat ---
    private static final ModConfigSpec.ConfigValue<String> CHAT_PREFIX_TEXT = BUILDER
            .comment("Prefix shown in the mod's chat and log lines")
            .define("chatPrefixText", "RpgMounts");

    // --- Mounts ---
    private static final ModConfigSpec.BooleanValue ENABLE_AUTO_DISMOUNT_IN_WATER = BUILDER
            .comment("Drop riders of GROUND and FLYING mounts in water, and remove those mounts")
            .define("enableAutoDismountInWater", true);
    private static final ModConfigSpec.BooleanValue ENABLE_SNEAK_DISMOUNT = BUILDER
            .comment("Remove the mount when its rider gets off (else the rider is put back on)")
            .define("enableSneakDismount", true);
    private static final ModConfigSpec.BooleanValue ENABLE_MOUNT_JUMP = BUILDER
            .comment("Let mounts jump with the jump key")
            .define("enableMountJump", true);
    private static final ModConfigSpec.BooleanValue ENABLE_MOUNT_CLIMB = BUILDER
            .comment("Let mounts climb ladders and vines")
            .define("enableMountClimb", true);
    private static final ModConfigSpec.BooleanValue ENABLE_MOUNT_INVINCIBILITY = BUILDER
            .comment("Make summoned mounts invulnerable")
            .define("enableMountInvincibility", true);
    /**
     * All four multipliers share the range 0 to 100, so 0 is a legal setting, and a value outside
     * those bounds fails the spec's range check.
     */
    private static final ModConfigSpec.DoubleValue MULTIPLY_MOUNT_SPEED = BUILDER
            .comment("Multiplier of every mount's speed")
            .defineInRange("multiplyMountSpeed", 1.0, 0.0, 100.0);
    private static final ModConfigSpec.DoubleValue MULTIPLY_MOUNT_GRAVITY = BUILDER
            .comment("Multiplier of the gravity on mounts")
            .defineInRange("multiplyMountGravity", 1.0, 0.0, 100.0);
    private static final ModConfigSpec.DoubleValue MULTIPLY_MOUNT_JUMP = BUILDER
            .comment("Multiplier of the mounts' jump strength")
            .defineInRange("multiplyMountJump", 1.0, 0.0, 100.0);
    private static final ModConfigSpec.DoubleValue MULTIPLY_MOUNT_CLIMB = BUILDER
            .comment("Multiplier of the mounts' climbing speed")
            .defineInRange("multiplyMountClimb", 1.0, 0.0, 100.0);
    /**
     * The lower bound is -1 rather than 0, so the no-cap values that the setting's comment
     * describes run from -1 to 0 inclusive.
     */
    private static final ModConfigSpec.DoubleValue MOUNT_MAX_SPEED = BUILDER
            .comment("Highest speed a boost can give a mount (0 or less: no cap)")
            .defineInRange("mountMaxSpeed", 5.0, -1.0, 1000.0);
    /**
     * Together with MOUNT_SUPER_BOOST_VALUE, this is one of the only two spec values that onLoad
     * does not copy into a static field, so callers must call get() on it. Each call gives the
     * value current at that moment, including after a reload.
     */
    public static final ModConfigSpec.DoubleValue MOUNT_SPEED_BOOST_VALUE = BUILDER
            .comment("Speed added by the mount boost item")
            .defineInRange("mountSpeedBoostValue", 0.1, 0.0, 100.0);
    /**
     * Same 0 to 100 range as the plain boost; its default of 0.5 is five times the 0.1 of
     * MOUNT_SPEED_BOOST_VALUE.
     */
    public static final ModConfigSpec.DoubleValue MOUNT_SUPER_BOOST_VALUE = BUILDER
            .comment("Speed added by the mount super boost item")
            .defineInRange("mountSuperBoostValue", 0.5, 0.0, 100.0);
    /**
     * Whole seconds from 0 to 3600; 0 is accepted, and the value stays in seconds when copied into
     * mountSummonCooldownSeconds.
     */
    private static final ModConfigSpec.IntValue MOUNT_SUMMON_COOLDOWN_SECONDS = BUILDER
            .comment("Seconds between two summons")
            .defineInRange("mountSummonCooldownSeconds", 3, 0, 3600);
    /**
     * A plain define with a string default and no validator, so any text passes, including names
     * outside the listed set or in another case. Matching it to a particle is left to whoever
     * reads mountSpawnParticlesType.
     */
    private static final ModConfigSpec.ConfigValue<String> MOUNT_SPAWN_PARTICLES_TYPE = BUILDER
            .comment("Particles shown when a mount is summoned: FLAME, HEART, PORTAL, BUBBLE, SMOKE or NONE")
            .define("mountSpawnParticlesType", "PORTAL");
    /**
     * 0 to 1000; 0 is a legal amount.
     */
    private static final ModConfigSpec.IntValue MOUNT_SPAWN_PARTICLES_AMOUNT = BUILDER
            .comment("Number of particles shown when a mount is summoned")
            .defineInRange("mountSpawnParticlesAmount", 20, 0, 1000);
    /**
     * The element check accepts only String entries, and the AllowEmpty variant makes an empty
     * list a valid setting. Nothing here checks that an entry names a real entity.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> MOUNT_BLACKLIST = BUILDER
            .comment("Entity ids that can never be summoned as mounts")
            .defineListAllowEmpty("mountBlacklist", List.of("minecraft:ender_dragon", "minecraft:wither"), () -> "", o -> o instanceof String);

    // --- Menu ---
    private static final ModConfigSpec.ConfigValue<String> GUI_MENU_TEXTURE_BACKGROUND = BUILDER
            .comment("Menu background texture")
            .define("setGuiMenuTextureBackground", "epicka:textures/gui/menu_background.png");
    private static final ModConfigSpec.ConfigValue<String> GUI_MENU_TEXTURE_CLOSE_BUTTON = BUILDER
            .comment("Close button texture")
            .define("setGuiMenuTextureCloseButton", "epicka:textures/gui/close_button.png");
    private static final ModConfigSpec.ConfigValue<String> GUI_MENU_TEXTURE_CLOSE_BUTTON_HOVERED = BUILDER
            .comment("Close button texture when hovered")
            .define("setGuiMenuTextureCloseButtonHovered", "epicka:textures/gui/close_button_hovered.png");
    /**
     * Both close button offsets run from 0 to 10000, so negative offsets are out of range.
     */
    private static final ModConfigSpec.IntValue GUI_CLOSE_BUTTON_X_OFFSET_RIGHT = BUILDER
            .comment("Close button distance from the right edge")
            .defineInRange("guiCloseButtonXOffsetRight", 5, 0, 10000);
    private static final ModConfigSpec.IntValue GUI_CLOSE_BUTTON_Y_OFFSET_TOP = BUILDER
            .comment("Close button distance from the top edge")
            .defineInRange("guiCloseButtonYOffsetTop", 5, 0, 10000);
    private static final ModConfigSpec.BooleanValue GUI_SHOW_FILTER_BUTTON = BUILDER
            .comment("Show the filter button and its panel")
            .define("guiShowFilterButton", true);
    private static final ModConfigSpec.ConfigValue<String> GUI_FILTER_BUTTON_TEXT = BUILDER
            .comment("Filter button text")
            .define("guiFilterButtonText", "Filters");
    /**
     * -1 is both the default and the lowest value allowed, which makes it the only negative
     * setting.
     */
    private static final ModConfigSpec.IntValue GUI_FILTER_BUTTON_X = BUILDER
            .comment("Filter button x (-1 centres it)")
            .defineInRange("guiFilterButtonX", -1, -1, 10000);
    /**
     * Unlike the x setting, y starts at 0 and has no special value.
     */
    private static final ModConfigSpec.IntValue GUI_FILTER_BUTTON_Y = BUILDER
            .comment("Filter button y")
            .defineInRange("guiFilterButtonY", 10, 0, 10000);
    private static final ModConfigSpec.BooleanValue ENABLE_GUI_CUSTOM_FILTER_BUTTON = BUILDER
            .comment("Draw the filter button with the textures below")
            .define("enableGuiCustomFilterButton", false);
    private static final ModConfigSpec.ConfigValue<String> GUI_FILTER_BUTTON_TEXTURE_NORMAL = BUILDER
            .comment("Filter button texture")
            .define("guiFilterButtonTextureNormal", "epicka:textures/gui/filter_button.png");
    private static final ModConfigSpec.ConfigValue<String> GUI_FILTER_BUTTON_TEXTURE_HOVERED = BUILDER
            .comment("Filter button texture when hovered")
            .define("guiFilterButtonTextureHovered", "epicka:textures/gui/filter_button_hovered.png");
    private static final ModConfigSpec.ConfigValue<String> GUI_FILTER_BUTTON_TEXTURE_CLICKED = BUILDER
            .comment("Filter button texture when clicked")
            .define("guiFilterButtonTextureClicked", "epicka:textures/gui/filter_button_clicked.png");
    private static final ModConfigSpec.BooleanValue ENABLE_GUI_CUSTOM_FILTER_SUB_BUTTON = BUILDER
            .comment("Draw the filter panel's buttons with the textures below")
            .define("enableGuiCustomFilterSubButton", false);
    private static final ModConfigSpec.ConfigValue<String> GUI_FILTER_SUB_BUTTON_TEXTURE_NORMAL = BUILDER
            .comment("Filter panel button texture")
            .define("guiFilterSubButtonTextureNormal", "epicka:textures/gui/filter_sub_button.png");
    private static final ModConfigSpec.ConfigValue<String> GUI_FILTER_SUB_BUTTON_TEXTURE_HOVERED = BUILDER
            .comment("Filter panel button texture when hovered")
            .define("guiFilterSubButtonTextureHovered", "epicka:textures/gui/filter_sub_button_hovered.png");
    private static final ModConfigSpec.ConfigValue<String> GUI_FILTER_SUB_BUTTON_TEXTURE_CLICKED = BUILDER
            .comment("Filter panel button texture when clicked")
            .define("guiFilterSubButtonTextureClicked", "epicka:textures/gui/filter_sub_button_clicked.png");
    private static final ModConfigSpec.ConfigValue<String> GUI_RIDE_BUTTON_TEXT = BUILDER
            .comment("Ride button text")
            .define("guiRideButtonText", "Ride");
    private static final ModConfigSpec.BooleanValue ENABLE_GUI_CUSTOM_RIDE_BUTTON = BUILDER
            .comment("Draw the ride buttons with the textures below")
            .define("enableGuiCustomRideButton", false);
    private static final ModConfigSpec.ConfigValue<String> GUI_RIDE_BUTTON_TEXTURE_NORMAL = BUILDER
            .comment("Ride button texture")
            .define("guiRideButtonTextureNormal", "epicka:textures/gui/ride_button.png");
    private static final ModConfigSpec.ConfigValue<String> GUI_RIDE_BUTTON_TEXTURE_HOVERED = BUILDER
            .comment("Ride button texture when hovered")
            .define("guiRideButtonTextureHovered", "epicka:textures/gui/ride_button_hovered.png");
    private static final ModConfigSpec.ConfigValue<String> GUI_RIDE_BUTTON_TEXTURE_CLICKED = BUILDER
            .comment("Ride button texture when clicked")
            .define("guiRideButtonTextureClicked", "epicka:textures/gui/ride_button_clicked.png");
    private static final ModConfigSpec.BooleanValue ENABLE_TEXT_ON_CUSTOM_BUTTONS = BUILDER
            .comment("Write the text over textured filter and ride buttons")
            .define("enableTextOnCustomButtons", true);
    private static final ModConfigSpec.BooleanValue GUI_SHOW_MOUNT_SPEED = BUILDER
            .comment("Show each mount's speed")
            .define("guiShowMountSpeed", true);
    private static final ModConfigSpec.BooleanValue GUI_SHOW_MOUNT_TYPE = BUILDER
            .comment("Show each mount's type")
            .define("guiShowMountType", true);
    /**
     * Each colour goes through the color helper below. This default, 0x80000000, is exactly
     * Integer.MIN_VALUE as an int, which a range starting at 0 would reject.
     */
    private static final ModConfigSpec.IntValue GUI_SLOT_BACKGROUND_COLOR = color("guiSlotBackgroundColor", "Mount slot background colour (ARGB)", 0x80000000);
    private static final ModConfigSpec.IntValue GUI_MOUNT_NAME_TEXT_COLOR = color("guiMountNameTextColor", "Mount name colour (ARGB)", 0xFFFFFFFF);
    private static final ModConfigSpec.IntValue GUI_MOUNT_TYPE_GROUND_TEXT_COLOR = color("guiMountTypeGroundTextColor", "[GROUND] colour (ARGB)", 0xFFAA7744);
    private static final ModConfigSpec.IntValue GUI_MOUNT_TYPE_AQUATIC_TEXT_COLOR = color("guiMountTypeAquaticTextColor", "[AQUATIC] colour (ARGB)", 0xFF5555FF);
    private static final ModConfigSpec.IntValue GUI_MOUNT_TYPE_FLYING_TEXT_COLOR = color("guiMountTypeFlyingTextColor", "[FLYING] colour (ARGB)", 0xFF55FFFF);
    private static final ModConfigSpec.IntValue GUI_SPEED_TEXT_COLOR = color("guiSpeedTextColor", "Speed text colour (ARGB)", 0xFF55FF55);
    private static final ModConfigSpec.IntValue GUI_DESCRIPTION_TEXT_COLOR = color("guiDescriptionTextColor", "Description colour (ARGB)", 0xFFAAAAAA);
    private static final ModConfigSpec.IntValue GUI_COST_TEXT_COLOR = color("guiCostTextColor", "Cost text colour (ARGB)", 0xFFFFAA00);
    private static final ModConfigSpec.IntValue GUI_RIDE_BUTTON_TEXT_COLOR = color("guiRideButtonTextColor", "Ride button text colour (ARGB)", 0xFFFFFFFF);
    private static final ModConfigSpec.IntValue GUI_SCROLLBAR_COLOR = color("guiScrollbarColor", "Scrollbar colour (ARGB)", 0xFFAAAAAA);
    private static final ModConfigSpec.IntValue GUI_FILTER_PANEL_COLOR = color("guiFilterPanelColor", "Filter panel colour (ARGB)", 0xCC000000);

    /**
     * Must stay the last spec field initialised, because it is built from whatever the builder
     * holds at this point in static initialisation.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * These mirrors start at Java defaults (null for strings and lists, false and 0 otherwise) and
     * keep them until onLoad first runs. Before that, chatPrefixText is null rather than
     * RpgMounts.
     */
    public static String chatPrefixText;
    public static boolean enableAutoDismountInWater, enableSneakDismount, enableMountJump, enableMountClimb, enableMountInvincibility;
    public static double multiplyMountSpeed, multiplyMountGravity, multiplyMountJump, multiplyMountClimb, mountMaxSpeed;
    public static int mountSummonCooldownSeconds, mountSpawnParticlesAmount;
    public static String mountSpawnParticlesType;
    /**
     * Gets a fresh ArrayList on each load, so a reference kept from before a reload still points
     * at the old list.
     */
    public static List<String> mountBlacklist;
    public static String setGuiMenuTextureBackground, setGuiMenuTextureCloseButton, setGuiMenuTextureCloseButtonHovered;
    public static int guiCloseButtonXOffsetRight, guiCloseButtonYOffsetTop;
    public static boolean guiShowFilterButton, enableGuiCustomFilterButton, enableGuiCustomFilterSubButton, enableGuiCustomRideButton, enableTextOnCustomButtons;
    public static String guiFilterButtonText, guiRideButtonText;
    public static int guiFilterButtonX, guiFilterButtonY;
    public static String guiFilterButtonTextureNormal, guiFilterButtonTextureHovered, guiFilterButtonTextureClicked;
    public static String guiFilterSubButtonTextureNormal, guiFilterSubButtonTextureHovered, guiFilterSubButtonTextureClicked;
    public static String guiRideButtonTextureNormal, guiRideButtonTextureHovered, guiRideButtonTextureClicked;
    public static boolean guiShowMountSpeed, guiShowMountType;
    public static int guiSlotBackgroundColor, guiMountNameTextColor, guiMountTypeGroundTextColor, guiMountTypeAquaticTextColor,
            guiMountTypeFlyingTextColor, guiSpeedTextColor, guiDescriptionTextColor, guiCostTextColor, guiRideButtonTextColor,
            guiScrollbarColor, guiFilterPanelColor;

    /**
     * The range is the whole int span, so every 32-bit ARGB value passes the check. Opaque colours
     * have the top bit set and are negative as ints; for example, 0xFFFFFFFF is -1.
     */
    private static ModConfigSpec.IntValue color(String path, String comment, int defaultColor) {
        return BUILDER.comment(comment).defineInRange(path, defaultColor, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * ModConfigEvent's subclasses include the loading and reloading events, so this runs on the
     * first load and on every reload. It does not check event.getConfig(), so any config event of
     * this mod repeats the full copy.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        // Each setting needs both its define above and an assignment in this method; a setting
        // with no line here keeps its mirror at the Java default. chatPrefixText is what
        // CommandMount puts between the brackets of its chat replies.
        chatPrefixText = CHAT_PREFIX_TEXT.get();
        enableAutoDismountInWater = ENABLE_AUTO_DISMOUNT_IN_WATER.get();
        enableSneakDismount = ENABLE_SNEAK_DISMOUNT.get();
        enableMountJump = ENABLE_MOUNT_JUMP.get();
        enableMountClimb = ENABLE_MOUNT_CLIMB.get();
        enableMountInvincibility = ENABLE_MOUNT_INVINCIBILITY.get();
        multiplyMountSpeed = MULTIPLY_MOUNT_SPEED.get();
        multiplyMountGravity = MULTIPLY_MOUNT_GRAVITY.get();
        multiplyMountJump = MULTIPLY_MOUNT_JUMP.get();
        multiplyMountClimb = MULTIPLY_MOUNT_CLIMB.get();
        mountMaxSpeed = MOUNT_MAX_SPEED.get();
        mountSummonCooldownSeconds = MOUNT_SUMMON_COOLDOWN_SECONDS.get();
        mountSpawnParticlesType = MOUNT_SPAWN_PARTICLES_TYPE.get();
        mountSpawnParticlesAmount = MOUNT_SPAWN_PARTICLES_AMOUNT.get();
        // Copied into a new ArrayList, so the mirror is mutable and separate from the spec's list.
        // Editing it changes nothing in the config value, and the next load replaces it.
        mountBlacklist = new ArrayList<>(MOUNT_BLACKLIST.get());
        setGuiMenuTextureBackground = GUI_MENU_TEXTURE_BACKGROUND.get();
        setGuiMenuTextureCloseButton = GUI_MENU_TEXTURE_CLOSE_BUTTON.get();
        setGuiMenuTextureCloseButtonHovered = GUI_MENU_TEXTURE_CLOSE_BUTTON_HOVERED.get();
        guiCloseButtonXOffsetRight = GUI_CLOSE_BUTTON_X_OFFSET_RIGHT.get();
        guiCloseButtonYOffsetTop = GUI_CLOSE_BUTTON_Y_OFFSET_TOP.get();
        guiShowFilterButton = GUI_SHOW_FILTER_BUTTON.get();
        guiFilterButtonText = GUI_FILTER_BUTTON_TEXT.get();
        // Can be -1, the centring value, so code using it as a coordinate has to handle that case
        // first.
        guiFilterButtonX = GUI_FILTER_BUTTON_X.get();
        guiFilterButtonY = GUI_FILTER_BUTTON_Y.get();
        enableGuiCustomFilterButton = ENABLE_GUI_CUSTOM_FILTER_BUTTON.get();
        guiFilterButtonTextureNormal = GUI_FILTER_BUTTON_TEXTURE_NORMAL.get();
        guiFilterButtonTextureHovered = GUI_FILTER_BUTTON_TEXTURE_HOVERED.get();
        guiFilterButtonTextureClicked = GUI_FILTER_BUTTON_TEXTURE_CLICKED.get();
        enableGuiCustomFilterSubButton = ENABLE_GUI_CUSTOM_FILTER_SUB_BUTTON.get();
        guiFilterSubButtonTextureNormal = GUI_FILTER_SUB_BUTTON_TEXTURE_NORMAL.get();
        guiFilterSubButtonTextureHovered = GUI_FILTER_SUB_BUTTON_TEXTURE_HOVERED.get();
        guiFilterSubButtonTextureClicked = GUI_FILTER_SUB_BUTTON_TEXTURE_CLICKED.get();
        guiRideButtonText = GUI_RIDE_BUTTON_TEXT.get();
        enableGuiCustomRideButton = ENABLE_GUI_CUSTOM_RIDE_BUTTON.get();
        guiRideButtonTextureNormal = GUI_RIDE_BUTTON_TEXTURE_NORMAL.get();
        guiRideButtonTextureHovered = GUI_RIDE_BUTTON_TEXTURE_HOVERED.get();
        guiRideButtonTextureClicked = GUI_RIDE_BUTTON_TEXTURE_CLICKED.get();
        enableTextOnCustomButtons = ENABLE_TEXT_ON_CUSTOM_BUTTONS.get();
        guiShowMountSpeed = GUI_SHOW_MOUNT_SPEED.get();
        guiShowMountType = GUI_SHOW_MOUNT_TYPE.get();
        // Colours keep their signed form: the default slot background 0x80000000 arrives as
        // -2147483648, with alpha 0x80 in the top byte and zero colour bytes.
        guiSlotBackgroundColor = GUI_SLOT_BACKGROUND_COLOR.get();
        guiMountNameTextColor = GUI_MOUNT_NAME_TEXT_COLOR.get();
        guiMountTypeGroundTextColor = GUI_MOUNT_TYPE_GROUND_TEXT_COLOR.get();
        guiMountTypeAquaticTextColor = GUI_MOUNT_TYPE_AQUATIC_TEXT_COLOR.get();
        guiMountTypeFlyingTextColor = GUI_MOUNT_TYPE_FLYING_TEXT_COLOR.get();
        guiSpeedTextColor = GUI_SPEED_TEXT_COLOR.get();
        guiDescriptionTextColor = GUI_DESCRIPTION_TEXT_COLOR.get();
        guiCostTextColor = GUI_COST_TEXT_COLOR.get();
        guiRideButtonTextColor = GUI_RIDE_BUTTON_TEXT_COLOR.get();
        guiScrollbarColor = GUI_SCROLLBAR_COLOR.get();
        guiFilterPanelColor = GUI_FILTER_PANEL_COLOR.get();
    }
}
