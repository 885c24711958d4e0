/*
 * Mod entry point: when loaded it registers a single RedactedEvents instance on the Forge event
 * bus, so all effect state lives in that one object, and it registers the common config spec that
 * those handlers read.
 */
package com.vellezo.redacted;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Redacted.MODID)
public class Redacted {
    public static final String MODID = "redacted";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Redacted(FMLJavaModLoadingContext context) {
        MinecraftForge.EVENT_BUS.register(new RedactedEvents());
        context.registerConfig(ModConfig.Type.COMMON, RedactedConfig.SPEC);
    }
}
