/*
 * Entry point of the mod, built by the loader through the constructor, which hooks item and
 * creative-tab registries, packet registration and client key bindings onto the mod bus and adds
 * the common config. Registering the instance on the game bus lets the server-start handler run.
 * Client-only pieces are attached only when running on the client distribution. On each server
 * start it logs and then checks and cleans the stored player JSON configs.
 */
package fr.teltavel.epicka;

import com.mojang.logging.LogUtils;

import fr.teltavel.epicka.items.ItemRegister;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.keybind.Keybinds;
import fr.teltavel.epicka.network.PacketDismountRequest;
import fr.teltavel.epicka.network.PacketGui;
import fr.teltavel.epicka.network.PacketMount;
import fr.teltavel.epicka.network.PacketMountListRequest;
import fr.teltavel.epicka.network.PacketMountListResponse;
import fr.teltavel.epicka.network.PacketQuickMountRequest;
import fr.teltavel.epicka.network.PacketUiMountRequest;
import fr.teltavel.epicka.tabs.ModCreativeTabs;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(Epicka.MODID)
public class Epicka
{
    /**
     * Used by the annotation above and as the namespace for the packet registrar.
     */
    public static final String MODID = "epicka";
    /**
     * Same text as the root literal that CommandGui registers.
     */
    public static final String COMMAND_ID = "rpgmounts";

    public static final Logger LOGGER = LogUtils.getLogger();

    public Epicka(ModContainer container, IEventBus bus)
    {
        bus.addListener(this::commonSetup);

        ItemRegister.ITEMS.register(bus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(bus);

        bus.addListener(this::onRegisterPayloadHandlers);

        // Needed for the @SubscribeEvent method below; the mod-bus listeners added above don't
        // receive ServerStartingEvent.
        NeoForge.EVENT_BUS.register(this);

        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Key mappings only exist on the client, so a dedicated server never attaches the key
        // listener or loads Keybinds through this path.
        if (FMLLoader.getDist() == Dist.CLIENT) {
            bus.addListener(this::onRegisterKeyMappings);
            NeoForge.EVENT_BUS.register(Keybinds.class);
        }
    }

    private void commonSetup(FMLCommonSetupEvent event)
    {
    }

    // Enregistrement des packets
    private void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // The "1" is the payload channel version; client and server must agree on it to connect.
        PayloadRegistrar registrar = event.registrar(MODID).versioned("1");
        // Every packet type adds itself to this same registrar during this event, before any of
        // them can be sent.
        PacketGui.register(registrar);
        PacketMount.register(registrar);
        PacketUiMountRequest.register(registrar);
        PacketMountListRequest.register(registrar);
        PacketMountListResponse.register(registrar);
        PacketDismountRequest.register(registrar);
        PacketQuickMountRequest.register(registrar);
    }

    // Enregistrement des touches
    private void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        Keybinds.registerKeys(event);
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) 
    {
        LOGGER.info("[epicka] Loaded");
        // Runs at every server start, so stored configs are checked before players join.
        JsonPlayer.validateAndCleanAllConfigs();
    }

}
