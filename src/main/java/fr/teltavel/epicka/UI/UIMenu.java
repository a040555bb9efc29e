/*
 * Builds a client-side screen that lists the mounts the server reports, with one slot per mount
 * showing a 3D preview, its name, type, speed, description and cost, plus a ride button. init
 * resets all state, lays out the slots, creates the close and filter widgets, and sends a list
 * request. The reply arrives through onReceiveMountList, which stores the raw list and calls
 * applyFiltersAndSort to rebuild the displayed list and its matching ride buttons. Scrolling moves
 * scrollOffset and repositions the buttons. render draws the visible window of slots, the
 * scrollbar and the widgets, and draws the filter panel last so it sits on top. Pressing a ride
 * button sends that mount's name back to the server and closes the screen.
 */
package fr.teltavel.epicka.UI;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;
import fr.teltavel.epicka.network.PacketMountListRequest;
import fr.teltavel.epicka.network.PacketMountListResponse;
import fr.teltavel.epicka.network.PacketUiMountRequest;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * Client-only screen; pause is disabled, so the game keeps running while it is open.
 */
@OnlyIn(Dist.CLIENT)
public class UIMenu extends Screen {

    /**
     * Used as floors in calculateLayout: a ride button is never narrower than 60 px, even when a
     * quarter of the slot width is less.
     */
    private static final int MIN_BUTTON_WIDTH = 60;
    private static final int MIN_BUTTON_HEIGHT = 20;
    /**
     * Used directly as the fixed slot height, so every slot is 60 px tall, with SLOT_GAP added
     * between slots.
     */
    private static final int MIN_SLOT_HEIGHT = 60;
    private static final int SLOT_GAP = 8;
    /**
     * Caps the slot width on wide windows; calculateLayout otherwise uses 60% of the screen width.
     */
    private static final int MAX_SLOT_WIDTH = 400;

    /**
     * Parsed once when the class loads; an unparsable string gives null, and renderBackground then
     * falls back to the default screen background.
     */
    private static final ResourceLocation BACKGROUND_TEXTURE = ResourceLocation.tryParse(Config.setGuiMenuTextureBackground);

    /**
     * BY_NAME orders by custom name ascending; BY_SPEED orders by speedModifier with the fastest
     * first.
     */
    private enum SortType { BY_NAME, BY_SPEED }

    /**
     * Full list as received; every filter pass re-reads it, so turning a filter back on restores
     * the entries it hid.
     */
    private final List<PacketMountListResponse.MountInfo> originalMountInfos = new ArrayList<>();
    /**
     * Filtered and sorted view; entry i pairs with button i in mountWidgets, and
     * updateMountWidgetPositions and render rely on that pairing.
     */
    private final List<PacketMountListResponse.MountInfo> displayedMountInfos = new ArrayList<>();
    /**
     * Preview entities keyed by custom name, so two entries with the same name share one entity;
     * cleared whenever a new list arrives.
     */
    private final Map<String, Entity> entityCache = new HashMap<>();
    private final List<AbstractWidget> mountWidgets = new ArrayList<>();
    /**
     * Kept apart from the other widgets so render can skip them in the normal pass and draw them
     * over the panel background.
     */
    private final List<AbstractWidget> filterWidgets = new ArrayList<>();

    private AbstractWidget filterButton;
    private Button filterGroundButton, filterAquaticButton, filterFlyingButton, sortButton;

    /**
     * Index of the entry shown in the top slot, kept within 0 to max(0, displayed count -
     * visibleSlots).
     */
    private int scrollOffset = 0;

    /**
     * Filled by calculateLayout from the current screen size before any widget is placed.
     */
    private int buttonWidth, buttonHeight, slotWidth, slotHeight, visibleSlots;

    /**
     * Bounds of the filter dropdown, set by createFilterWidgets; used for the click-outside test
     * and for the panel background fill.
     */
    private int filterPanelX, filterPanelY, filterPanelWidth, filterPanelHeight;
    private boolean showFilterMenu = false;
    /**
     * All three type filters start on, so the first list shows every mount.
     */
    private boolean filterGround = true;
    private boolean filterAquatic = true;
    private boolean filterFlying = true;
    private SortType sortType = SortType.BY_NAME;

    /**
     * Shared by every slot drawn in a frame: each drawEntityOnScreen call eases these values
     * toward its own slot's target.
     */
    private float targetRotY = 0, currentRotY = 0;
    private float targetRotX = 0, currentRotX = 0;

    public UIMenu() { super(Component.empty()); }

    // =================================================================================
    // Rendu d'entité et init
    // =================================================================================
    public void drawEntityOnScreen(GuiGraphics guiGraphics, int x, int y, int scale, float mouseX, float mouseY, Entity entity) {
        // A null entity (unknown type, or no level yet) leaves the slot without a preview.
        if (entity == null) return;
        Minecraft mc = Minecraft.getInstance();

        // atan bounds any mouse offset, so the target stays within about ±31 degrees; a mouse 40
        // px to the right gives atan(1) * 20 ≈ 15.7 degrees.
        this.targetRotY = (float) Math.atan(mouseX / 40.0F) * 20.0F;
        this.targetRotX = (float) Math.atan(mouseY / 40.0F) * 20.0F;
        // Moves 10% of the remaining gap per call, which eases toward the target: from 0 toward
        // 15.7 the first step reaches 1.57.
        this.currentRotY += (this.targetRotY - this.currentRotY) * 0.1F;
        this.currentRotX += (this.targetRotX - this.currentRotX) * 0.1F;

        PoseStack pose = guiGraphics.pose();
        pose.pushPose();
        // A z of 100 lifts the model in front of the slot fill drawn earlier.
        pose.translate(x, y, 100);
        pose.scale(scale, scale, scale);
        // The GUI y axis points down, so a 180° turn about Z keeps the model from being drawn
        // upside down.
        pose.mulPose(Axis.ZP.rotationDegrees(180));

        // Sets the rotation on the cached entity itself, so it carries over between frames.
        entity.setYRot(this.currentRotY);
        entity.setXRot(this.currentRotX); 

        EntityRenderDispatcher disp = mc.getEntityRenderDispatcher();
        // Shadows are turned off only for this draw and turned back on at the end so other
        // rendering keeps them.
        disp.setRenderShadow(false);
        MultiBufferSource.BufferSource buf = mc.renderBuffers().bufferSource();
        disp.render(entity, 0, 0, 0, 0F, 1F, pose, buf, 0xF000F0);
        // Flushes the buffered model now, while this pose is still pushed, so later GUI drawing is
        // not mixed into the batch.
        buf.endBatch();
        pose.popPose();
        disp.setRenderShadow(true);
    }

    @Override
    protected void init() {
        // Screen calls init again after every resize, so the lists, scroll and panel state are
        // reset here and the mount list is requested again rather than kept.
        super.init();
        this.originalMountInfos.clear();
        this.displayedMountInfos.clear();
        this.entityCache.clear();
        this.mountWidgets.clear();
        this.filterWidgets.clear();
        this.scrollOffset = 0;
        this.showFilterMenu = false;
        // Layout runs first because the widget builders read the computed sizes.
        calculateLayout();
        createStaticWidgets();
        // The sub-buttons anchor to filterButton, so they must be built after createStaticWidgets;
        // updateFilterButtonText then replaces their initial labels.
        if (Config.guiShowFilterButton) {
            createFilterWidgets();
            updateFilterButtonText();
        }
        // The reply comes later through onReceiveMountList; until then no slots are shown.
        PacketMountListRequest.send();
    }

    // =================================================================================
    // Layout et Widgets
    // =================================================================================
    private void calculateLayout() {
        // Example: width 800 gives min(480, 400) = 400 and a button width of max(60, 100) = 100;
        // width 300 gives 180 and a button width of max(60, 45) = 60.
        this.slotWidth = Math.min((int) (width * 0.60), MAX_SLOT_WIDTH);
        this.buttonWidth = Math.max(MIN_BUTTON_WIDTH, (int) (this.slotWidth * 0.25));
        this.buttonHeight = MIN_BUTTON_HEIGHT;
        this.slotHeight = MIN_SLOT_HEIGHT;
        int startY = 40;
        // Keeps 40 px at the top and 100 px at the bottom. Height 480 leaves 340 px, and 340 / 68
        // = 5 slots; the floor of 3 applies even when the slots then run past the bottom.
        int availableHeight = this.height - startY - 100;
        int slotFullHeight = this.slotHeight + SLOT_GAP;
        this.visibleSlots = Math.max(3, availableHeight / slotFullHeight);
    }

    /**
     * Replaces the previous list; cached entities are dropped because names may now refer to
     * different mounts.
     */
    public void onReceiveMountList(List<PacketMountListResponse.MountInfo> infos) {
        originalMountInfos.clear();
        originalMountInfos.addAll(infos);
        entityCache.clear();
        applyFiltersAndSort();
    }

    private void applyFiltersAndSort() {
        Stream<PacketMountListResponse.MountInfo> stream;

        if (Config.guiShowFilterButton) {
            stream = originalMountInfos.stream().filter(info -> {
                // A null type counts as GROUND, and types are upper-cased, so the match ignores
                // case.
                String type = info.mountType() != null ? info.mountType().toUpperCase() : "GROUND";
                if (filterGround && "GROUND".equals(type)) return true;
                if (filterAquatic && "AQUATIC".equals(type)) return true;
                if (filterFlying && "FLYING".equals(type)) return true;
                // Any type other than the three known ones is always kept, whatever the toggles
                // say.
                return !type.equals("GROUND") && !type.equals("AQUATIC") && !type.equals("FLYING");
            });
        } else {
            stream = originalMountInfos.stream();
        }

        // Speed order applies only when the filter UI exists; without it the list is always sorted
        // by name.
        if (Config.guiShowFilterButton && sortType != SortType.BY_NAME) {
            // reversed puts the fastest first, e.g. 1.5, 1.2, 0.8.
            stream = stream.sorted(Comparator.comparingDouble(PacketMountListResponse.MountInfo::speedModifier).reversed());
        } else {
            stream = stream.sorted(Comparator.comparing(PacketMountListResponse.MountInfo::customName));
        }

        this.displayedMountInfos.clear();
        stream.forEach(this.displayedMountInfos::add);

        // Buttons are rebuilt rather than reused so their order matches the new displayed list;
        // the view then returns to the top.
        clearMountWidgets();
        createMountWidgets();
        this.scrollOffset = 0;
        // Buttons are created hidden at 0,0, and only this call gives them a slot position and
        // visibility.
        updateMountWidgetPositions();
    }

    private void createStaticWidgets() {
        // Either texture may be null: a null hovered texture falls back to the normal one, and if
        // both are null nothing is drawn but the button still takes clicks.
        ResourceLocation closeButtonTexture = ResourceLocation.tryParse(Config.setGuiMenuTextureCloseButton);
        ResourceLocation closeButtonTextureHovered = ResourceLocation.tryParse(Config.setGuiMenuTextureCloseButtonHovered);
        final int closeButtonSize = 20;
        // Anchored to the top-right corner by the configured offsets.
        int closeX = this.width - closeButtonSize - Config.guiCloseButtonXOffsetRight;
        int closeY = Config.guiCloseButtonYOffsetTop;
        this.addRenderableWidget(new AbstractButton(closeX, closeY, closeButtonSize, closeButtonSize, Component.empty()) {
            @Override
            public void onPress() {
                if (UIMenu.this.minecraft != null) {
                    // Setting no screen closes the menu and returns to the game.
                    UIMenu.this.minecraft.setScreen(null);
                }
            }

            @Override
            public void renderWidget(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
                RenderSystem.enableBlend();
                ResourceLocation texture = this.isHoveredOrFocused() ? closeButtonTextureHovered : closeButtonTexture;
                if (texture == null) texture = closeButtonTexture;

                if (texture != null) {
                    pGuiGraphics.blit(texture, this.getX(), this.getY(), 0.0F, 0.0F, this.width, this.height, this.width, this.height);
                }

                RenderSystem.disableBlend();
            }

            @Override
            protected void updateWidgetNarration(@NotNull NarrationElementOutput pNarrationElementOutput) {
                this.defaultButtonNarrationText(pNarrationElementOutput);
            }
        });

        if(Config.guiShowFilterButton) {
            final int filterButtonWidth = 100;
            final int filterButtonHeight = 20;

            // An X of -1 centers the 100 px button horizontally.
            int filterButtonX = Config.guiFilterButtonX == -1 ? (width - filterButtonWidth) / 2 : Config.guiFilterButtonX;
            int filterButtonY = Config.guiFilterButtonY;

            Component msg = Component.literal(Config.guiFilterButtonText);
            Button.OnPress onFilterPress = btn -> {
                // Only toggles the panel; the panel closes again on a click outside it.
                this.showFilterMenu = !this.showFilterMenu;
                updateFilterWidgetsVisibility();
            };

            if (Config.enableGuiCustomFilterButton) {
                this.filterButton = new ImageButton(
                        filterButtonX, filterButtonY, filterButtonWidth, filterButtonHeight, msg,
                        Config.enableTextOnCustomButtons,
                        ResourceLocation.tryParse(Config.guiFilterButtonTextureNormal),
                        ResourceLocation.tryParse(Config.guiFilterButtonTextureHovered),
                        ResourceLocation.tryParse(Config.guiFilterButtonTextureClicked),
                        onFilterPress
                );
            } else {
                this.filterButton = Button.builder(msg, onFilterPress)
                        .bounds(filterButtonX, filterButtonY, filterButtonWidth, filterButtonHeight)
                        .build();
            }
            this.addRenderableWidget(this.filterButton);
        }
    }

    private void createFilterWidgets() {
        final int filterWidgetWidth = 100, filterWidgetHeight = 20;

        // Places the panel directly under the filter button with a 2 px gap.
        this.filterPanelX = this.filterButton.getX();
        this.filterPanelY = this.filterButton.getY() + this.filterButton.getHeight() + 2;
        int currentY = this.filterPanelY;

        Component groundMsg = Component.literal("Ground: ON");
        Button.OnPress groundPress = btn -> {
            // Each toggle re-filters (which resets the scroll to the top) and refreshes every
            // label.
            this.filterGround = !this.filterGround;
            applyFiltersAndSort();
            updateFilterButtonText();
        };
        if (Config.enableGuiCustomFilterSubButton) {
            // Sub-buttons always show their text, whatever enableTextOnCustomButtons says.
            this.filterGroundButton = new ImageButton(filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight, groundMsg, true,
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureNormal),
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureHovered),
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureClicked), groundPress);
        } else {
            this.filterGroundButton = Button.builder(groundMsg, groundPress)
                    .bounds(filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight).build();
        }
        filterWidgets.add(this.filterGroundButton);
        // Rows are stacked 20 px apart with no gap.
        currentY += filterWidgetHeight;

        Component aquaticMsg = Component.literal("Aquatic: ON");
        Button.OnPress aquaticPress = btn -> {
            this.filterAquatic = !this.filterAquatic;
            applyFiltersAndSort();
            updateFilterButtonText();
        };
        if (Config.enableGuiCustomFilterSubButton) {
            this.filterAquaticButton = new ImageButton(filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight, aquaticMsg, true,
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureNormal),
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureHovered),
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureClicked), aquaticPress);
        } else {
            this.filterAquaticButton = Button.builder(aquaticMsg, aquaticPress)
                    .bounds(filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight).build();
        }
        filterWidgets.add(this.filterAquaticButton);
        currentY += filterWidgetHeight;

        Component flyingMsg = Component.literal("Flying: ON");
        Button.OnPress flyingPress = btn -> {
            this.filterFlying = !this.filterFlying;
            applyFiltersAndSort();
            updateFilterButtonText();
        };
        if (Config.enableGuiCustomFilterSubButton) {
            this.filterFlyingButton = new ImageButton(filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight, flyingMsg, true,
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureNormal),
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureHovered),
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureClicked), flyingPress);
        } else {
            this.filterFlyingButton = Button.builder(flyingMsg, flyingPress)
                    .bounds(filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight).build();
        }
        filterWidgets.add(this.filterFlyingButton);
        currentY += filterWidgetHeight;

        Component sortMsg = Component.literal("Sort: Name");
        Button.OnPress sortPress = btn -> {
            // Two-state cycle between name order and speed order.
            this.sortType = (this.sortType == SortType.BY_NAME) ? SortType.BY_SPEED : SortType.BY_NAME;
            applyFiltersAndSort();
            updateFilterButtonText();
        };
        if (Config.enableGuiCustomFilterSubButton) {
            this.sortButton = new ImageButton(filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight, sortMsg, true,
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureNormal),
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureHovered),
                    ResourceLocation.tryParse(Config.guiFilterSubButtonTextureClicked), sortPress);
        } else {
            this.sortButton = Button.builder(sortMsg, sortPress)
                    .bounds(filterPanelX, currentY, filterWidgetWidth, filterWidgetHeight).build();
        }
        filterWidgets.add(this.sortButton);

        this.filterPanelWidth = filterWidgetWidth;
        // Four rows of 20 px: the sort row starts 60 px below the panel top, so the height is 60 +
        // 20 = 80.
        this.filterPanelHeight = currentY + filterWidgetHeight - this.filterPanelY;

        // Added as renderables so they get clicks, but hidden until the panel opens; render draws
        // them separately.
        filterWidgets.forEach(w -> { w.visible = false; this.addRenderableWidget(w); });
    }

    private void updateFilterWidgetsVisibility() {
        if (!Config.guiShowFilterButton) return;
        // A widget that is not visible is neither drawn nor clickable, so this shows and enables
        // the panel buttons in one step.
        filterWidgets.forEach(w -> w.visible = this.showFilterMenu);
    }

    private void updateFilterButtonText() {
        // The sub-buttons exist only when the filter UI is enabled; without this guard they would
        // be null here.
        if (!Config.guiShowFilterButton) return;
        this.filterGroundButton.setMessage(Component.literal("Ground: " + (this.filterGround ? "ON" : "OFF")));
        this.filterAquaticButton.setMessage(Component.literal("Aquatic: " + (this.filterAquatic ? "ON" : "OFF")));
        this.filterFlyingButton.setMessage(Component.literal("Flying: " + (this.filterFlying ? "ON" : "OFF")));
        this.sortButton.setMessage(Component.literal("Sort: " + (this.sortType == SortType.BY_NAME ? "Name" : "Speed")));
    }

    private void clearMountWidgets() {
        // addRenderableWidget put each button into both lists, so both must drop it, or old
        // buttons would still draw and take clicks.
        this.renderables.removeAll(this.mountWidgets);
        this.children().removeAll(this.mountWidgets);
        this.mountWidgets.clear();
    }

    private void createMountWidgets() {
        for (PacketMountListResponse.MountInfo info : this.displayedMountInfos) {
            // Each lambda captures its own info, so a button always sends the name of the entry it
            // was built for.
            Button.OnPress onPress = btn -> {
                PacketUiMountRequest.send(info.customName());
                Minecraft.getInstance().setScreen(null);
            };
            Component rideMsg = Component.literal(Config.guiRideButtonText).withStyle(Style.EMPTY.withColor(Config.guiRideButtonTextColor));

            AbstractWidget button;
            if (Config.enableGuiCustomRideButton) {
                button = new ImageButton(
                        0, 0, this.buttonWidth, this.buttonHeight, rideMsg,
                        Config.enableTextOnCustomButtons,
                        ResourceLocation.tryParse(Config.guiRideButtonTextureNormal),
                        ResourceLocation.tryParse(Config.guiRideButtonTextureHovered),
                        ResourceLocation.tryParse(Config.guiRideButtonTextureClicked),
                        onPress
                );
            } else {
                button = Button.builder(rideMsg, onPress).bounds(0, 0, this.buttonWidth, this.buttonHeight).build();
            }
            button.visible = false;
            this.addRenderableWidget(button);
            this.mountWidgets.add(button);
        }
    }

    private void updateMountWidgetPositions() {
        int startX = (width - slotWidth) / 2;
        int startY = 40;
        for (int i = 0; i < this.mountWidgets.size(); i++) {
            AbstractWidget widget = this.mountWidgets.get(i);
            // Position relative to the window: with scrollOffset 2 and 5 visible slots, button 2
            // goes to slot 0, button 6 to slot 4, and button 7 is hidden.
            int slotIndex = i - this.scrollOffset;
            if (slotIndex >= 0 && slotIndex < this.visibleSlots) {
                // Right-aligned in the slot and centered vertically: (60 - 20) / 2 = 20 px below
                // the slot top.
                widget.setX(startX + slotWidth - buttonWidth);
                widget.setY(startY + slotIndex * (slotHeight + SLOT_GAP) + (slotHeight - buttonHeight) / 2);
                widget.visible = true;
            } else {
                widget.visible = false;
            }
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // While the panel is open, the wheel does not move the list.
        if (Config.guiShowFilterButton && this.showFilterMenu) return false;

        // With 8 entries and 5 slots, maxScroll is 3; each wheel event moves one entry, whatever
        // its size.
        int maxScroll = Math.max(0, this.displayedMountInfos.size() - this.visibleSlots);
        if (deltaY < 0 && this.scrollOffset < maxScroll) {
            this.scrollOffset++;
            updateMountWidgetPositions();
        } else if (deltaY > 0 && this.scrollOffset > 0) {
            this.scrollOffset--;
            updateMountWidgetPositions();
        }
        // The event counts as handled even at either end of the list.
        return true;
    }

    @Override
    public boolean mouseClicked(double pMouseX, double pMouseY, int pButton) {
        // Widgets get the click first, so panel buttons work before the outside test runs.
        if (super.mouseClicked(pMouseX, pMouseY, pButton)) return true;
        if (Config.guiShowFilterButton && this.showFilterMenu) {
            // Edges count as inside; a click outside closes the panel and is consumed, while an
            // inside click that hits no button falls through to false.
            if (pMouseX < this.filterPanelX || pMouseX > this.filterPanelX + this.filterPanelWidth ||
                    pMouseY < this.filterPanelY || pMouseY > this.filterPanelY + this.filterPanelHeight) {
                this.showFilterMenu = false;
                updateFilterWidgetsVisibility();
                return true;
            }
        }
        return false;
    }

    @Override
    public void renderBackground(@NotNull GuiGraphics gui, int mouseX, int mouseY, float delta) {
        if (BACKGROUND_TEXTURE != null) {
            // Stretches the whole texture over the screen by passing the screen size as the
            // texture size.
            gui.blit(BACKGROUND_TEXTURE, 0, 0, 0.0F, 0.0F, this.width, this.height, this.width, this.height);
        } else {
            super.renderBackground(gui, mouseX, mouseY, delta);
        }
    }

    private Entity getOrCreateCachedEntity(PacketMountListResponse.MountInfo info) {
        // A stored null reads the same as a miss, so a type that failed to resolve is looked up
        // again on each frame.
        Entity cachedEntity = entityCache.get(info.customName());
        if (cachedEntity != null) {
            return cachedEntity;
        }

        // Creating an entity needs a client level; without one nothing is cached, so a later frame
        // tries again.
        if (this.minecraft != null && this.minecraft.level != null) {
            // An unknown entity id gives an empty Optional and so a null type.
            EntityType<?> type = EntityType.byString(info.entityId()).orElse(null);
            if (type != null) {
                Entity e = type.create(this.minecraft.level);
                if (e != null) {
                    if (info.nbtData() != null && !info.nbtData().isEmpty()) {
                        try {
                            CompoundTag tag = TagParser.parseTag(info.nbtData());
                            // On a parse or load failure the error is logged and the entity keeps
                            // its default state.
                            e.load(tag);
                        } catch (Exception ex) {
                            Epicka.LOGGER.error("Failed to parse NBT for client entity {}", info.customName(), ex);
                        }
                    }
                    // Set after loading so any position in the NBT does not move the model; the
                    // pose stack sets where it is drawn.
                    e.setPos(0, 0, 0);
                }
                // create may return null, and that null is cached too.
                entityCache.put(info.customName(), e);
                return e;
            } else {
                entityCache.put(info.customName(), null);
                return null;
            }
        }

        return null;
    }

    @Override
    public void render(@NotNull GuiGraphics gui, int mouseX, int mouseY, float pt) {
        // Draws the background and widgets itself instead of calling super.render, so it controls
        // the order in which layers are drawn.
        this.renderBackground(gui, mouseX, mouseY, pt);
        int startX = (this.width - this.slotWidth) / 2;
        int startY = 40;

        for (int i = 0; i < this.visibleSlots; i++) {
            // Stops early when there are fewer entries than slots.
            int idx = this.scrollOffset + i; if (idx >= this.displayedMountInfos.size()) break;
            PacketMountListResponse.MountInfo info = this.displayedMountInfos.get(idx);
            int y = startY + i * (this.slotHeight + SLOT_GAP);

            gui.fill(startX, y, startX + this.slotWidth, y + this.slotHeight, Config.guiSlotBackgroundColor);

            Entity entityToRender = getOrCreateCachedEntity(info);

            // 60 / 3 gives a model scale of 20.
            int entityScale = this.slotHeight / 3;
            // The offset from the model anchor, 40 px into the slot and 5 px below its middle,
            // drives that slot's rotation.
            float relativeMouseX = mouseX - (startX + 40);
            float relativeMouseY = mouseY - (y + this.slotHeight / 2.0f + 5); 
            drawEntityOnScreen(gui, startX + 40, y + this.slotHeight / 2 + 5, entityScale, relativeMouseX, relativeMouseY, entityToRender);

            Component nameComponent = Component.literal(info.customName());
            gui.drawString(font, nameComponent, startX + 80, y + 10, Config.guiMountNameTextColor);

            if (Config.guiShowMountType) {
                int nameWidth = font.width(nameComponent);
                String typeString = info.mountType() != null ? info.mountType().toUpperCase() : "GROUND";
                Component typeComponent = Component.literal(" [" + typeString + "]");

                int color = Config.guiMountNameTextColor;
                // An unknown type keeps the name color.
                switch (typeString) {
                    case "GROUND":
                        color = Config.guiMountTypeGroundTextColor;
                        break;
                    case "AQUATIC":
                        color = Config.guiMountTypeAquaticTextColor;
                        break;
                    case "FLYING":
                        color = Config.guiMountTypeFlyingTextColor;
                        break;
                }
                gui.drawString(font, typeComponent, startX + 80 + nameWidth, y + 10, color);
            }

            int textY = y + 22;
            // Text width left between the 80 px indent, the button and a 10 px margin: 400 - 80 -
            // 100 - 10 = 210.
            int maxTextWidth = this.slotWidth - 80 - buttonWidth - 10;

            if (Config.guiShowMountSpeed) {
                String speedText = String.format("Speed: %.2f", info.speedModifier());
                // Each extra line moves down 12 px.
                gui.drawString(font, speedText, startX + 80, textY, Config.guiSpeedTextColor); textY += 12;
            }
            String description = info.description();
            if (description != null && !description.isEmpty()) {
                // plainSubstrByWidth returns the longest prefix that fits; if it cut anything, its
                // last three characters become "...".
                String truncatedDesc = font.plainSubstrByWidth(description, maxTextWidth);
                if (!truncatedDesc.equals(description)) {
                    truncatedDesc = truncatedDesc.substring(0, Math.max(0, truncatedDesc.length() - 3)) + "...";
                }
                gui.drawString(font, truncatedDesc, startX + 80, textY, Config.guiDescriptionTextColor); textY += 12;
            }
            String costItem = info.costItem(); int costAmount = info.costAmount();
            if (costItem != null && !costItem.isEmpty() && costAmount > 0) {
                Optional<Item> item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(costItem));
                // Uses the registered item's display name, or the raw string when no such item is
                // registered.
                String itemName = item.map(it -> it.getDescription().getString()).orElse(costItem);
                String costText = String.format("Cost: %dx %s", costAmount, itemName);
                String truncatedCost = font.plainSubstrByWidth(costText, maxTextWidth);
                if (!truncatedCost.equals(costText)) {
                    truncatedCost = truncatedCost.substring(0, Math.max(0, truncatedCost.length() - 3)) + "...";
                }
                gui.drawString(font, truncatedCost, startX + 80, textY, Config.guiCostTextColor);
            }
        }

        // Drawn only when some entries are outside the visible window.
        if (this.displayedMountInfos.size() > this.visibleSlots) {
            int barX = startX + this.slotWidth + 4;
            // Five slots give 5 * 68 - 8 = 332 px.
            int barHeight = this.visibleSlots * (this.slotHeight + SLOT_GAP) - SLOT_GAP;
            gui.fill(barX, startY, barX + 6, startY + barHeight, 0xFF202020);
            // The cursor length is in proportion to the visible share, with a 10 px minimum: 8
            // entries give 332 * 5 / 8 = 207.
            int cursorHeight = Math.max(barHeight * this.visibleSlots / this.displayedMountInfos.size(), 10);
            int maxOffset = this.displayedMountInfos.size() - this.visibleSlots;
            int cursorY = startY;
            // With maxOffset 3 and scrollOffset 3 the cursor reaches startY + 125, the bottom of
            // the bar.
            if (maxOffset > 0) cursorY = startY + (barHeight - cursorHeight) * this.scrollOffset / maxOffset;
            gui.fill(barX, cursorY, barX + 6, cursorY + cursorHeight, Config.guiScrollbarColor);
        }

        for (Renderable renderable : this.renderables) {
            // Filter widgets are skipped here so the panel can be drawn over the ride buttons.
            if (!filterWidgets.contains(renderable)) {
                renderable.render(gui, mouseX, mouseY, pt);
            }
        }

        if (Config.guiShowFilterButton && this.showFilterMenu) {
            // The panel background is filled first, then the sub-buttons are drawn on top of it.
            gui.fill(this.filterPanelX, this.filterPanelY, this.filterPanelX + this.filterPanelWidth, this.filterPanelY + this.filterPanelHeight, Config.guiFilterPanelColor);
            for (AbstractWidget widget : filterWidgets) {
                widget.render(gui, mouseX, mouseY, pt);
            }
        }
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void resize(@NotNull Minecraft mc, int width, int height) {
        // Screen.resize runs init again, which resets this screen and requests the list anew.
        super.resize(mc, width, height);
    }


    /**
     * Custom button class to handle rendering textures instead of default button graphics.
     * Allows showing custom images for normal, hovered and clicked states.
     */
    private static class ImageButton extends Button {
        /**
         * Any of the three may be null; a state whose texture is null draws nothing, not even its
         * text.
         */
        private final ResourceLocation textureNormal;
        private final ResourceLocation textureHovered;
        private final ResourceLocation textureClicked;
        private final boolean showText;
        /**
         * True from a click on this button until release, or until the mouse is dragged off it.
         */
        private boolean isPressed;

        public ImageButton(int x, int y, int width, int height, Component message, boolean showText,
                           ResourceLocation textureNormal, ResourceLocation textureHovered,
                           ResourceLocation textureClicked, OnPress onPress) {
            // Uses the standard button narration.
            super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
            this.textureNormal = textureNormal;
            this.textureHovered = textureHovered;
            this.textureClicked = textureClicked;
            this.isPressed = false;
            this.showText = showText;
        }

        /**
         * When clicked, set isPressed to true and call super onclick method.
         * @param pMouseX
         * @param pMouseY
         */
        @Override
        public void onClick(double pMouseX, double pMouseY) {
            // Set before the press action runs, so the clicked texture shows on the same frame.
            this.isPressed = true;
            super.onClick(pMouseX, pMouseY);
        }

        /**
         * When mouse button is released, call super onRelease method and set isPressed to false.
         * @param pMouseX
         * @param pMouseY
         */
        @Override
        public void onRelease(double pMouseX, double pMouseY) {
            super.onRelease(pMouseX, pMouseY);
            this.isPressed = false;
        }

        /**
         * Called when the mouse is moved while a button is held.
         * @param pMouseX
         * @param pMouseY
         * @param pDragX
         * @param pDragY
         */
        @Override
        protected void onDrag(double pMouseX, double pMouseY, double pDragX, double pDragY) {
            // isHovered is refreshed during rendering; dragging off the button drops the clicked
            // look.
            if (!this.isHovered) {
                this.isPressed = false;
            }
            super.onDrag(pMouseX, pMouseY, pDragX, pDragY);
        }

        /**
         * Renders the button using  the texture corresponding to its state.
         * The rendered textures can be the one corresponding to a clicked state, a hovered state or a normal state.
         * if there isn't a texture for the state, it won't be rendered.
         * @param pGuiGraphics the GuiGraphics instance used for rendering
         * @param pMouseX      current mouse X position
         * @param pMouseY      current mouse Y position
         * @param pPartialTick partial tick time (used in rendering)
         */
        @Override
        public void renderWidget(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            ResourceLocation texture;

            // The clicked texture shows only while pressed and still hovered or focused; keyboard
            // focus counts as hover here.
            if (this.isPressed && this.isHoveredOrFocused()) {
                texture = this.textureClicked;
            } else if (this.isHoveredOrFocused()) {
                texture = this.textureHovered;
            } else {
                texture = this.textureNormal;
            }

            if (texture == null) {
                // Returning here also skips the text, so a missing texture hides the button
                // entirely.
                return;
            }

            // Draw the texture
            RenderSystem.enableBlend();
            pGuiGraphics.blit(texture, this.getX(), this.getY(), 0.0F, 0.0F, this.width, this.height, this.width, this.height);
            RenderSystem.disableBlend();

            // Optionally render the button text
            if (this.showText) {
                // Centers the text with an 8 px glyph height and puts the widget alpha into the
                // top byte of the color.
                pGuiGraphics.drawCenteredString(Minecraft.getInstance().font, this.getMessage(), this.getX() + this.width / 2, this.getY() + (this.height - 8) / 2, this.getFGColor() | ((int) (this.alpha * 255.0F) << 24));
            }
        }

        /**
         * Required by AbstractWidget for narration (accessibility).
         */
        @Override
        public void updateWidgetNarration(@NotNull NarrationElementOutput pNarrationElementOutput) {
            this.defaultButtonNarrationText(pNarrationElementOutput);
        }
    }
}
