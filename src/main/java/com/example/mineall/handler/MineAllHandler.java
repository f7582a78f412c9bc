/*
 * Runs a per-player chain-breaking feature on the server and can route the resulting drops
 * straight to the player. Each player's enabled flag and radial slot list live in two UUID-keyed
 * caches. These are backed by the "PlayerPersisted" compound in the player's entity data, and
 * every change is written back there and can be pushed to the client as a PacketSyncState. When an
 * enabled player breaks a target block, onBlockBreak walks matching neighbours breadth-first
 * within a radius and block cap and harvests each one as that player. During each harvest, a
 * thread-local context lets onEntityJoinWorld hand the spawned items or orbs to the player. A
 * short-lived pending list, counted down by onServerTick, does the same for the block that started
 * the chain.
 */
package com.example.mineall.handler;

import com.example.mineall.config.MineAllConfig;
import com.example.mineall.config.RadialSlotEntry;
import com.example.mineall.network.MineAllNetwork;
import com.example.mineall.network.PacketSyncState;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MineAllHandler {
    private static final String NBT_ENABLED_KEY = "mineall_enabled";
    private static final String NBT_RADIAL_SLOTS_KEY = "mineall_radial_slots";
    /**
     * Enabled-flag cache: filled lazily by isPlayerEnabled and eagerly on login and clone, and
     * dropped on logout, so the next read falls back to NBT.
     */
    private static final Map<UUID, Boolean> playerStates = new ConcurrentHashMap<>();
    /**
     * Holds the sanitized slot lists themselves; getPlayerRadialSlots only ever hands out copies,
     * so callers can edit a result and pass it back to setPlayerRadialSlots without touching this
     * map.
     */
    private static final Map<UUID, List<RadialSlotEntry>> playerRadialSlots = new ConcurrentHashMap<>();

    // Players currently running a chain break; guards against re-entering from our own harvests.
    private static final Set<UUID> activeMineAllPlayers = ConcurrentHashMap.newKeySet();

    /**
     * Set only around a single harvest call in onBlockBreak and cleared in a finally block, so
     * only entities that join the world on this thread during that harvest can see it.
     */
    private static final ThreadLocal<CollectContext> activeCollect = new ThreadLocal<>();

    // Short-lived markers so drops of the originally broken block are also collected.
    private static final List<PendingOriginCollect> pendingOriginCollects = new ArrayList<>();

    /**
     * A null player counts as disabled; on a cache miss the flag is read from NBT, or taken from
     * the config default when the key is absent, and that value is cached.
     */
    public static boolean isPlayerEnabled(EntityPlayer player) {
        if (player == null) {
            return false;
        }
        UUID uuid = player.func_110124_au();
        Boolean cached = playerStates.get(uuid);
        if (cached != null) {
            return cached.booleanValue();
        }
        boolean loaded = readStateFromNbt(player);
        playerStates.put(uuid, loaded);
        return loaded;
    }

    /**
     * Updates cache, NBT and client in that order, so the sync packet built by syncPlayerState
     * reads the new value back from the cache; the status text is green for on and gray for off.
     */
    public static void setPlayerEnabled(EntityPlayerMP player, boolean enabled, boolean notify) {
        if (player == null) {
            return;
        }
        playerStates.put(player.func_110124_au(), enabled);
        writeStateToNbt(player, enabled);
        syncPlayerState(player);

        if (notify) {
            TextComponentTranslation msg = new TextComponentTranslation(
                    enabled ? "mineall.status.on" : "mineall.status.off");
            msg.func_150256_b().func_150238_a(enabled ? TextFormatting.GREEN : TextFormatting.GRAY);
            player.func_146105_b(msg, true);
        }
    }

    /**
     * Always sends the status message, unlike direct calls to setPlayerEnabled.
     */
    public static boolean togglePlayerState(EntityPlayerMP player) {
        boolean next = !isPlayerEnabled(player);
        setPlayerEnabled(player, next, true);
        return next;
    }

    /**
     * A null player gets a fresh default list that is never cached; otherwise a cache miss loads
     * from NBT, sanitizes, caches, and still returns a copy.
     */
    public static List<RadialSlotEntry> getPlayerRadialSlots(EntityPlayer player) {
        if (player == null) {
            return MineAllConfig.createDefaultRadialSlots();
        }
        UUID uuid = player.func_110124_au();
        List<RadialSlotEntry> cached = playerRadialSlots.get(uuid);
        if (cached != null) {
            return new ArrayList<>(cached);
        }
        List<RadialSlotEntry> loaded = MineAllConfig.sanitizeRadialSlots(readSlotsFromNbt(player));
        playerRadialSlots.put(uuid, loaded);
        return new ArrayList<>(loaded);
    }

    /**
     * Sanitizes even when the player is null, so the result is usable without being stored. The
     * cached value is the sanitized list itself, and writeSlotsToNbt sanitizes it once more before
     * saving.
     */
    public static List<RadialSlotEntry> setPlayerRadialSlots(EntityPlayerMP player,
                                                             List<RadialSlotEntry> incomingSlots,
                                                             boolean syncToClient) {
        List<RadialSlotEntry> sanitized = MineAllConfig.sanitizeRadialSlots(incomingSlots);
        if (player == null) {
            return sanitized;
        }
        playerRadialSlots.put(player.func_110124_au(), sanitized);
        writeSlotsToNbt(player, sanitized);
        if (syncToClient) {
            syncPlayerState(player, false);
        }
        return new ArrayList<>(sanitized);
    }

    /**
     * Accepts any index from 0 up to RADIAL_SLOT_COUNT - 1 but returns null for empty slots; the
     * flipped entry is saved without a client sync.
     */
    public static RadialSlotEntry togglePlayerRadialSlot(EntityPlayerMP player, int slotIndex) {
        if (player == null || slotIndex < 0 || slotIndex >= MineAllConfig.RADIAL_SLOT_COUNT) {
            return null;
        }
        List<RadialSlotEntry> slots = getPlayerRadialSlots(player);
        RadialSlotEntry current = slots.get(slotIndex);
        if (current == null || current.isEmpty()) {
            return null;
        }
        RadialSlotEntry updated = current.withEnabled(!current.isEnabled());
        slots.set(slotIndex, updated);
        setPlayerRadialSlots(player, slots, false);
        return updated;
    }

    public static RadialSlotEntry clearPlayerRadialSlot(EntityPlayerMP player, int slotIndex) {
        // Indexes 0 and 1 are never cleared, and neither are fixed category entries anywhere; the
        // return value is the entry that was removed.
        if (player == null || slotIndex < 2 || slotIndex >= MineAllConfig.RADIAL_SLOT_COUNT) {
            return null;
        }
        List<RadialSlotEntry> slots = getPlayerRadialSlots(player);
        RadialSlotEntry prev = slots.get(slotIndex);
        if (prev == null || prev.isEmpty() || prev.isFixedCategory()) {
            return null;
        }
        slots.set(slotIndex, RadialSlotEntry.empty());
        setPlayerRadialSlots(player, slots, false);
        return prev;
    }

    /**
     * A block already present in a BLOCK slot from index 2 up is rewritten in place, with the new
     * meta and enabled, and its index is returned; requestedSlot is then ignored. Otherwise a
     * requested index in [2, RADIAL_SLOT_COUNT) is used even if that slot is occupied, and any
     * other request picks the first empty slot. For example, with requestedSlot -1, slots 2 and 3
     * filled and slot 4 empty, the block goes to 4. The method returns -1 when no slot is
     * available or the id is not assignable.
     */
    public static int assignPlayerRadialBlock(EntityPlayerMP player, int requestedSlot, String rawBlockId, int meta) {
        if (player == null || !MineAllConfig.isAssignableBlockId(rawBlockId)) {
            return -1;
        }
        String canonicalId = MineAllConfig.canonicalizeBlockId(rawBlockId);
        List<RadialSlotEntry> slots = getPlayerRadialSlots(player);
        for (int i = 2; i < MineAllConfig.RADIAL_SLOT_COUNT; i++) {
            RadialSlotEntry entry = slots.get(i);
            if (entry.getType() == RadialSlotEntry.SlotType.BLOCK && canonicalId.equals(entry.getBlockId())) {
                slots.set(i, RadialSlotEntry.block(canonicalId, meta, true));
                setPlayerRadialSlots(player, slots, false);
                return i;
            }
        }
        int targetIndex = requestedSlot;
        if (targetIndex < 2 || targetIndex >= MineAllConfig.RADIAL_SLOT_COUNT) {
            targetIndex = -1;
            for (int i = 2; i < MineAllConfig.RADIAL_SLOT_COUNT; i++) {
                if (slots.get(i).isEmpty()) {
                    targetIndex = i;
                    break;
                }
            }
        }
        // At this point targetIndex is either a valid slot of 2 or more, or -1 when the scan found
        // no empty slot.
        if (targetIndex < 2) {
            return -1;
        }
        slots.set(targetIndex, RadialSlotEntry.block(canonicalId, meta, true));
        setPlayerRadialSlots(player, slots, false);
        return targetIndex;
    }

    public static void resetPlayerRadialSlots(EntityPlayerMP player) {
        if (player == null) {
            return;
        }
        setPlayerRadialSlots(player, MineAllConfig.createDefaultRadialSlots(), false);
    }

    /**
     * The keywords "ores" and "logs", bare or normalized, enable the matching category slot
     * instead of adding a block; any other id goes to the first free slot with meta 0.
     */
    public static boolean addPlayerTargetBlock(EntityPlayerMP player, String rawBlockId) {
        if (player == null) {
            return false;
        }
        String normalized = MineAllConfig.normalizeBlockId(rawBlockId);
        if ("minecraft:ores".equals(normalized) || "ores".equalsIgnoreCase(rawBlockId)) {
            return enableCategorySlot(player, RadialSlotEntry.SlotType.CATEGORY_ORES);
        }
        if ("minecraft:logs".equals(normalized) || "logs".equalsIgnoreCase(rawBlockId)) {
            return enableCategorySlot(player, RadialSlotEntry.SlotType.CATEGORY_LOGS);
        }
        return assignPlayerRadialBlock(player, -1, normalized, 0) >= 0;
    }

    /**
     * Scans every slot including 0 and 1 and enables only the first slot of that category; returns
     * false when no slot has that type.
     */
    private static boolean enableCategorySlot(EntityPlayerMP player, RadialSlotEntry.SlotType categoryType) {
        List<RadialSlotEntry> slots = getPlayerRadialSlots(player);
        for (int i = 0; i < MineAllConfig.RADIAL_SLOT_COUNT; i++) {
            if (slots.get(i).getType() == categoryType) {
                slots.set(i, slots.get(i).withEnabled(true));
                setPlayerRadialSlots(player, slots, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Category names are refused with false so categories cannot be removed this way. The id is
     * trimmed and lowercased before canonicalizing, every BLOCK slot holding it is emptied, and
     * the list is saved only if at least one slot changed.
     */
    public static boolean removePlayerTargetBlock(EntityPlayerMP player, String rawBlockId) {
        if (player == null || rawBlockId == null) {
            return false;
        }
        String trimmed = rawBlockId.trim().toLowerCase(Locale.ROOT);
        if ("ores".equals(trimmed) || "category:ores".equals(trimmed)
                || "logs".equals(trimmed) || "category:logs".equals(trimmed)) {
            return false;
        }
        String id = MineAllConfig.canonicalizeBlockId(trimmed);
        List<RadialSlotEntry> slots = getPlayerRadialSlots(player);
        boolean changed = false;
        for (int i = 2; i < MineAllConfig.RADIAL_SLOT_COUNT; i++) {
            RadialSlotEntry entry = slots.get(i);
            if (entry.getType() == RadialSlotEntry.SlotType.BLOCK && id.equals(entry.getBlockId())) {
                slots.set(i, RadialSlotEntry.empty());
                changed = true;
            }
        }
        if (changed) {
            setPlayerRadialSlots(player, slots, false);
        }
        return changed;
    }

    public static List<String> getPlayerTargetBlockList(EntityPlayer player) {
        return MineAllConfig.formatTargetBlockList(getPlayerRadialSlots(player));
    }

    /**
     * Lists only BLOCK entries with a non-empty id from index 2 on; the loop is also bounded by
     * the list size in case it is shorter than RADIAL_SLOT_COUNT.
     */
    public static List<String> getPlayerRemovableBlockIds(EntityPlayer player) {
        List<String> ids = new ArrayList<>();
        List<RadialSlotEntry> slots = getPlayerRadialSlots(player);
        for (int i = 2; i < MineAllConfig.RADIAL_SLOT_COUNT && i < slots.size(); i++) {
            RadialSlotEntry entry = slots.get(i);
            if (entry.getType() == RadialSlotEntry.SlotType.BLOCK && !entry.getBlockId().isEmpty()) {
                ids.add(entry.getBlockId());
            }
        }
        return Collections.unmodifiableList(ids);
    }

    public static void syncPlayerState(EntityPlayerMP player) {
        syncPlayerState(player, false);
    }

    /**
     * Sends the current flag and a copy of the slots; requestClientUpload is true only from the
     * login handler, where the client is asked to send its own data back.
     */
    public static void syncPlayerState(EntityPlayerMP player, boolean requestClientUpload) {
        if (player == null) {
            return;
        }
        boolean enabled = isPlayerEnabled(player);
        List<RadialSlotEntry> slots = getPlayerRadialSlots(player);
        MineAllNetwork.INSTANCE.sendTo(new PacketSyncState(enabled, slots, requestClientUpload), player);
    }

    /**
     * A missing key falls back to MineAllConfig.defaultEnabled instead of false.
     */
    private static boolean readStateFromNbt(EntityPlayer player) {
        NBTTagCompound persisted = player.getEntityData().func_74775_l("PlayerPersisted");
        if (persisted.func_74764_b(NBT_ENABLED_KEY)) {
            return persisted.func_74767_n(NBT_ENABLED_KEY);
        }
        return MineAllConfig.defaultEnabled;
    }

    /**
     * The compound is stored back under "PlayerPersisted", so the change is kept whether or not
     * the read returned the instance already held in the entity data.
     */
    private static void writeStateToNbt(EntityPlayer player, boolean enabled) {
        NBTTagCompound entityData = player.getEntityData();
        NBTTagCompound persisted = entityData.func_74775_l("PlayerPersisted");
        persisted.func_74757_a(NBT_ENABLED_KEY, enabled);
        entityData.func_74782_a("PlayerPersisted", persisted);
    }

    /**
     * Returns defaults if no list is stored under the key. Otherwise the result always has exactly
     * RADIAL_SLOT_COUNT entries: a stored list of 3 strings yields those 3 entries plus empty ones
     * up to the count, and stored entries beyond the count are ignored.
     */
    private static List<RadialSlotEntry> readSlotsFromNbt(EntityPlayer player) {
        NBTTagCompound persisted = player.getEntityData().func_74775_l("PlayerPersisted");
        if (!persisted.func_150297_b(NBT_RADIAL_SLOTS_KEY, Constants.NBT.TAG_LIST)) {
            return MineAllConfig.createDefaultRadialSlots();
        }
        NBTTagList tagList = persisted.func_150295_c(NBT_RADIAL_SLOTS_KEY, Constants.NBT.TAG_STRING);
        List<RadialSlotEntry> list = new ArrayList<>(MineAllConfig.RADIAL_SLOT_COUNT);
        for (int i = 0; i < MineAllConfig.RADIAL_SLOT_COUNT; i++) {
            if (i < tagList.func_74745_c()) {
                list.add(RadialSlotEntry.deserialize(tagList.func_150307_f(i)));
            } else {
                list.add(RadialSlotEntry.empty());
            }
        }
        return MineAllConfig.sanitizeRadialSlots(list);
    }

    /**
     * Replaces the whole stored list, writing one serialized string per sanitized entry, in slot
     * order.
     */
    private static void writeSlotsToNbt(EntityPlayer player, List<RadialSlotEntry> slots) {
        NBTTagCompound entityData = player.getEntityData();
        NBTTagCompound persisted = entityData.func_74775_l("PlayerPersisted");
        NBTTagList tagList = new NBTTagList();
        List<RadialSlotEntry> sanitized = MineAllConfig.sanitizeRadialSlots(slots);
        for (RadialSlotEntry entry : sanitized) {
            tagList.func_74742_a(new NBTTagString(entry.serialize()));
        }
        persisted.func_74782_a(NBT_RADIAL_SLOTS_KEY, tagList);
        entityData.func_74782_a("PlayerPersisted", persisted);
    }

    /**
     * Both caches are overwritten from NBT rather than trusted, then the client is synced with an
     * upload request.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.player;
            UUID uuid = player.func_110124_au();
            playerStates.put(uuid, readStateFromNbt(player));
            playerRadialSlots.put(uuid, readSlotsFromNbt(player));
            syncPlayerState(player, true);
        }
    }

    /**
     * Clears every per-player trace, including pending drop routing, so no collection targets a
     * player who has logged out.
     */
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.player != null) {
            UUID uuid = event.player.func_110124_au();
            playerStates.remove(uuid);
            playerRadialSlots.remove(uuid);
            activeMineAllPlayers.remove(uuid);
            removePendingCollectsForPlayer(uuid);
        }
    }

    /**
     * Only resends state; the caches and NBT are left unchanged.
     */
    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.player instanceof EntityPlayerMP) {
            syncPlayerState((EntityPlayerMP) event.player, false);
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.player instanceof EntityPlayerMP) {
            syncPlayerState((EntityPlayerMP) event.player, false);
        }
    }

    /**
     * Copies each persisted key from the old entity to the new one only if the old entity has it,
     * updating NBT and cache together. The slots are re-read through readSlotsFromNbt, so they
     * arrive padded and sanitized.
     */
    @SubscribeEvent
    public void onPlayerClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        if (event.getOriginal() == null || event.getEntityPlayer() == null) {
            return;
        }
        NBTTagCompound oldPersisted = event.getOriginal().getEntityData().func_74775_l("PlayerPersisted");
        UUID newUuid = event.getEntityPlayer().func_110124_au();
        if (oldPersisted.func_74764_b(NBT_ENABLED_KEY)) {
            boolean enabled = oldPersisted.func_74767_n(NBT_ENABLED_KEY);
            writeStateToNbt(event.getEntityPlayer(), enabled);
            playerStates.put(newUuid, enabled);
        }
        if (oldPersisted.func_150297_b(NBT_RADIAL_SLOTS_KEY, Constants.NBT.TAG_LIST)) {
            List<RadialSlotEntry> slots = readSlotsFromNbt(event.getOriginal());
            writeSlotsToNbt(event.getEntityPlayer(), slots);
            playerRadialSlots.put(newUuid, slots);
        }
    }

    /**
     * Counts pending origin entries down once per tick at the END phase and removes an entry at
     * the first END phase where it is already 0. An entry added with 2 is at 1 after the current
     * tick, at 0 after the next, and removed on the third, so it can match drops until then.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        synchronized (pendingOriginCollects) {
            if (pendingOriginCollects.isEmpty()) {
                return;
            }
            Iterator<PendingOriginCollect> it = pendingOriginCollects.iterator();
            while (it.hasNext()) {
                PendingOriginCollect entry = it.next();
                if (entry.remainingTicks <= 0) {
                    it.remove();
                    continue;
                }
                entry.remainingTicks--;
            }
        }
    }

    /**
     * Runs at HIGHEST priority so that drops can be taken before other handlers see them. Only
     * item entities and XP orbs are handled, and only when some chain break or pending origin
     * entry claims them.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        World world = event.getWorld();
        if (world == null || world.field_72995_K || !MineAllConfig.autoCollectDrops) {
            return;
        }
        Entity entity = event.getEntity();
        if (!(entity instanceof EntityItem) && !(entity instanceof EntityXPOrb)) {
            return;
        }
        EntityPlayerMP targetPlayer = resolveCollectPlayer(world, entity);
        if (targetPlayer == null || targetPlayer.field_70128_L) {
            return;
        }
        // Orbs are not absorbed here; they are moved to the player's coordinates, 0.25 higher on
        // the second one, three of their fields are set to zero, and they still join the world.
        if (entity instanceof EntityXPOrb) {
            EntityXPOrb xpOrb = (EntityXPOrb) entity;
            xpOrb.func_70107_b(targetPlayer.field_70165_t, targetPlayer.field_70163_u + 0.25D, targetPlayer.field_70161_v);
            xpOrb.field_70159_w = 0.0D;
            xpOrb.field_70181_x = 0.0D;
            xpOrb.field_70179_y = 0.0D;
            xpOrb.field_70532_c = 0;
            return;
        }
        EntityItem entityItem = (EntityItem) entity;
        ItemStack original = entityItem.func_92059_d();
        if (original.func_190926_b()) {
            return;
        }
        // Inserts a copy, so the entity's own stack is untouched unless a leftover has to be
        // written back.
        ItemStack copy = original.func_77946_l();
        boolean addedAny = targetPlayer.field_71071_by.func_70441_a(copy);
        if (addedAny) {
            targetPlayer.field_71069_bz.func_75142_b();
        }
        // An empty copy means the whole stack went into the inventory, so the spawn is cancelled
        // and no item entity appears; otherwise the leftover replaces the entity's stack and the
        // entity is moved to the player.
        if (copy.func_190926_b()) {
            event.setCanceled(true);
        } else {
            entityItem.func_92058_a(copy);
            entityItem.func_70107_b(targetPlayer.field_70165_t, targetPlayer.field_70163_u + 0.25D, targetPlayer.field_70161_v);
            entityItem.field_70159_w = 0.0D;
            entityItem.field_70181_x = 0.0D;
            entityItem.field_70179_y = 0.0D;
            entityItem.func_174868_q();
        }
    }

    /**
     * The thread-local context takes priority, but it requires the same world instance and an
     * entity within 2.5 blocks of the harvested block's centre; otherwise the pending origin list
     * is searched by dimension id.
     */
    private static EntityPlayerMP resolveCollectPlayer(World world, Entity entity) {
        CollectContext ctx = activeCollect.get();
        if (ctx != null && ctx.world == world && isNearPos(entity, ctx.pos)) {
            return ctx.player;
        }
        return findPendingCollectPlayer(world, entity);
    }

    /**
     * Registered at LOWEST priority, so it runs after other handlers have seen the break.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        World world = event.getWorld();
        if (world == null || world.field_72995_K) {
            return;
        }
        EntityPlayer rawPlayer = event.getPlayer();
        if (!(rawPlayer instanceof EntityPlayerMP)) {
            return;
        }
        if (MineAllConfig.ignoreFakePlayers && rawPlayer instanceof FakePlayer) {
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) rawPlayer;
        if (player.func_184812_l_() || player.func_175149_v()) {
            return;
        }

        UUID playerId = player.func_110124_au();
        if (activeMineAllPlayers.contains(playerId)) {
            return;
        }
        if (!isPlayerEnabled(player)) {
            return;
        }
        if (MineAllConfig.sneakDisables && player.func_70093_af()) {
            return;
        }

        BlockPos startPos = event.getPos();
        IBlockState targetState = event.getState();
        List<RadialSlotEntry> playerSlots = getPlayerRadialSlots(player);
        // The first block must match the player's own slot list, not just the global config.
        if (!MineAllConfig.isTargetBlock(targetState, world, startPos, playerSlots)) {
            return;
        }
        ItemStack startTool = player.func_184614_ca();
        if (!isValidToolForBlock(startTool, targetState, player, world, startPos)) {
            return;
        }
        // The first check uses a reserve of 0 and the loop uses 1. With minDurability 5, a tool
        // with 5 left never starts a chain, and a tool with 6 left stops before each further
        // harvest.
        if (isDurabilityLow(startTool, 0)) {
            notifyDurabilityStopped(player);
            return;
        }
        // Registered before the loop, with 2 ticks of life, because the origin block is broken
        // outside the loop's thread-local window.
        if (MineAllConfig.autoCollectDrops) {
            synchronized (pendingOriginCollects) {
                pendingOriginCollects.add(new PendingOriginCollect(world.field_73011_w.getDimension(), startPos, player, 2));
            }
        }

        // Breadth-first search; the start is marked visited up front so no neighbour can enqueue
        // it again.
        Queue<BlockPos> toVisit = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        toVisit.add(startPos);
        visited.add(startPos);

        Item startItem = startTool.func_77973_b();
        int startSlot = player.field_71071_by.field_70461_c;

        // The origin block counts toward maxBlocks, so maxBlocks 64 allows 63 extra harvests, and
        // 0 or less allows none. maxRadius is squared once for integer distance checks, so 8
        // becomes 64.
        int maxExtraBlocks = Math.max(0, MineAllConfig.maxBlocks - 1);
        int maxRadiusSq = MineAllConfig.maxRadius * MineAllConfig.maxRadius;
        int brokenCount = 0;
        boolean stoppedByDurability = false;

        // Added just before the try and removed in its finally, so an exception from a harvest
        // cannot leave the player locked out of future chains.
        activeMineAllPlayers.add(playerId);
        try {
        // The start position is never harvested here, since the triggering break handles it; it
        // only seeds the neighbour scan.
        while (!toVisit.isEmpty() && brokenCount < maxExtraBlocks) {
            BlockPos currentPos = toVisit.poll();
            if (!currentPos.equals(startPos)) {
                // Stop as soon as the player switches away from the tool they started with.
                ItemStack currentTool = player.func_184614_ca();
                if (player.field_71071_by.field_70461_c != startSlot
                        || currentTool.func_190926_b()
                        || currentTool.func_77973_b() != startItem) {
                    break;
                }
                if (isDurabilityLow(currentTool, 1)) {
                    stoppedByDurability = true;
                    break;
                }
                // The same world check used when enqueuing is repeated, and the state is read
                // again, because earlier harvests in this loop happen after a position was queued.
                if (!world.func_175667_e(currentPos)) {
                    continue;
                }
                IBlockState currentState = world.func_180495_p(currentPos);
                if (!isSameBlockType(targetState, currentState) || !MineAllConfig.isTargetBlock(currentState, world, currentPos, playerSlots)) {
                    continue;
                }
                // The context exists only for this one harvest; the inner finally clears it even
                // if the harvest throws.
                if (MineAllConfig.autoCollectDrops) {
                    activeCollect.set(new CollectContext(world, currentPos, player));
                }
                boolean harvested;
                try {
                    harvested = player.field_71134_c.func_180237_b(currentPos);
                } finally {
                    activeCollect.remove();
                }
                // A failed harvest is neither counted nor expanded, so the flood never grows
                // through blocks the player could not break.
                if (!harvested) {
                    continue;
                }
                brokenCount++;
            }

            // Neighbours are taken from the start position and from each block that was actually
            // harvested.
            enqueueNeighbors(world, startPos, currentPos, targetState, playerSlots, maxRadiusSq, visited, toVisit);
        }
        } finally {
            activeCollect.remove();
            activeMineAllPlayers.remove(playerId);
        }
        // Notifies after the finally block, once the player is no longer marked active.
        if (stoppedByDurability) {
            notifyDurabilityStopped(player);
        }
    }

    /**
     * Diagonal search checks all 26 cells of the surrounding 3x3x3 cube; otherwise only the
     * positions one step along each facing in the array are checked.
     */
    private static void enqueueNeighbors(World world, BlockPos startPos, BlockPos currentPos,
                                         IBlockState targetState, List<RadialSlotEntry> playerSlots,
                                         int maxRadiusSq, Set<BlockPos> visited, Queue<BlockPos> toVisit) {
        if (MineAllConfig.diagonalSearch) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        tryAddNeighbor(world, startPos, currentPos.func_177982_a(dx, dy, dz), targetState, playerSlots,
                                maxRadiusSq, visited, toVisit);
                    }
                }
            }
        } else {
            for (EnumFacing facing : EnumFacing.field_82609_l) {
                tryAddNeighbor(world, startPos, currentPos.func_177972_a(facing), targetState, playerSlots,
                        maxRadiusSq, visited, toVisit);
            }
        }
    }

    /**
     * The radius is measured from the start, not from the current block, so the flood stays inside
     * a sphere around the origin. With maxRadius 3 (9 squared), an offset of (2,2,1) gives 9 and
     * is kept, while (2,2,2) gives 12 and is dropped. Positions are marked visited only when
     * accepted, so a rejected position may be examined again from another neighbour.
     */
    private static void tryAddNeighbor(World world, BlockPos startPos, BlockPos neighborPos,
                                       IBlockState targetState, List<RadialSlotEntry> playerSlots,
                                       int maxRadiusSq, Set<BlockPos> visited, Queue<BlockPos> toVisit) {
        // Rejects heights below 0 or at or above the world's height value before any block lookup.
        if (neighborPos.func_177956_o() < 0 || neighborPos.func_177956_o() >= world.func_72800_K()) {
            return;
        }
        if (distanceSq(startPos, neighborPos) > maxRadiusSq) {
            return;
        }
        if (visited.contains(neighborPos)) {
            return;
        }
        if (!world.func_175667_e(neighborPos)) {
            return;
        }

        IBlockState neighborState = world.func_180495_p(neighborPos);
        if (isSameBlockType(targetState, neighborState) && MineAllConfig.isTargetBlock(neighborState, world, neighborPos, playerSlots)) {
            visited.add(neighborPos);
            toVisit.add(neighborPos);
        }
    }

    private static int distanceSq(BlockPos a, BlockPos b) {
        int dx = a.func_177958_n() - b.func_177958_n();
        int dy = a.func_177956_o() - b.func_177956_o();
        int dz = a.func_177952_p() - b.func_177952_p();
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Checks run in this order: an empty stack fails, then Forge's harvest check. If the block
     * names a harvest tool, any ItemTool or shears passes when requireProperTool is off. Otherwise
     * the tool class must match, the harvest level must reach the block's level, and the stack's
     * float check must exceed 1.0 or its boolean check must pass. Blocks without a named tool go
     * through fixed material and block cases, and anything else falls back to the same float and
     * boolean test.
     */
    private static boolean isValidToolForBlock(ItemStack tool, IBlockState state, EntityPlayerMP player,
                                               World world, BlockPos pos) {
        if (tool.func_190926_b()) {
            return false;
        }

        Block block = state.func_177230_c();
        Material material = state.func_185904_a();
        Item item = tool.func_77973_b();

        if (!ForgeHooks.canHarvestBlock(block, player, world, pos)) {
            return false;
        }

        String requiredTool = block.getHarvestTool(state);
        if (requiredTool != null) {
            if (!MineAllConfig.requireProperTool) {
                return item instanceof ItemTool || item instanceof ItemShears;
            }
            if (!item.getToolClasses(tool).contains(requiredTool)) {
                return false;
            }
            int harvestLevel = item.getHarvestLevel(tool, requiredTool, player, state);
            if (harvestLevel < block.getHarvestLevel(state)) {
                return false;
            }
            return tool.func_150997_a(state) > 1.0F || tool.func_150998_b(state);
        }

        if (material == Material.field_151584_j || block instanceof BlockLeaves
                || material == Material.field_151580_n || block == Blocks.field_150325_L) {
            return item instanceof ItemShears;
        }

        if (material == Material.field_151569_G || block == Blocks.field_150321_G) {
            return item instanceof ItemSword || item instanceof ItemShears;
        }

        if (material == Material.field_151592_s) {
            return isAnyToolItem(tool);
        }

        return tool.func_150998_b(state) || tool.func_150997_a(state) > 1.0F;
    }

    /**
     * Also accepts items that declare any tool class, even if they are not tool, shears, sword or
     * hoe subclasses.
     */
    private static boolean isAnyToolItem(ItemStack stack) {
        if (stack.func_190926_b()) {
            return false;
        }
        Item item = stack.func_77973_b();
        return item instanceof ItemTool || item instanceof ItemShears || item instanceof ItemSword
                || item instanceof ItemHoe || !item.getToolClasses(stack).isEmpty();
    }

    /**
     * Only applies when stopAtMinDurability is on and the stack passes its own check. With
     * minDurability 10 and reserveExtra 1, a remaining value of 11 counts as low and 12 does not.
     */
    private static boolean isDurabilityLow(ItemStack stack, int reserveExtra) {
        if (!MineAllConfig.stopAtMinDurability || stack.func_190926_b() || !stack.func_77984_f()) {
            return false;
        }
        int remaining = stack.func_77958_k() - stack.func_77952_i();
        return remaining <= MineAllConfig.minDurability + reserveExtra;
    }

    private static void notifyDurabilityStopped(EntityPlayerMP player) {
        TextComponentTranslation msg = new TextComponentTranslation("mineall.status.durability_stopped");
        msg.func_150256_b().func_150238_a(TextFormatting.RED);
        player.func_146105_b(msg, true);
    }

    // Same block and same properties, ignoring orientation; lit and unlit redstone ore count as one type.
    private static boolean isSameBlockType(IBlockState a, IBlockState b) {
        Block blockA = a.func_177230_c();
        Block blockB = b.func_177230_c();

        // The redstone pair is tested before block identity, so the two redstone blocks match each
        // other without any property comparison.
        boolean aRedstone = (blockA == Blocks.field_150450_ax || blockA == Blocks.field_150439_ay);
        boolean bRedstone = (blockB == Blocks.field_150450_ax || blockB == Blocks.field_150439_ay);
        if (aRedstone && bRedstone) {
            return true;
        }

        if (blockA != blockB) {
            return false;
        }

        // Only a's properties are walked. Properties named axis, facing or rotation are skipped by
        // name, so two states of one block that differ only in such a property match, while any
        // other difference fails.
        for (Map.Entry<IProperty<?>, Comparable<?>> entry : a.func_177228_b().entrySet()) {
            IProperty<?> prop = entry.getKey();
            String propName = prop.func_177701_a();
            if ("axis".equals(propName) || "facing".equals(propName) || "rotation".equals(propName)) {
                continue;
            }
            if (!b.func_177228_b().containsKey(prop)) {
                return false;
            }
            Comparable<?> valA = entry.getValue();
            Comparable<?> valB = b.func_177229_b(prop);
            if (!valA.equals(valB)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Measures from the block centre (+0.5 on each axis) against 6.25, which is 2.5 squared. An
     * entity 2.0 above the centre passes with 4.0, and one 2.6 above fails with 6.76.
     */
    private static boolean isNearPos(Entity entity, BlockPos pos) {
        double dx = entity.field_70165_t - (pos.func_177958_n() + 0.5D);
        double dy = entity.field_70163_u - (pos.func_177956_o() + 0.5D);
        double dz = entity.field_70161_v - (pos.func_177952_p() + 0.5D);
        return dx * dx + dy * dy + dz * dz <= 6.25D;
    }

    /**
     * Returns the first entry in insertion order that shares the dimension id and is near the
     * entity, so when origins overlap the earlier break wins; access is under the same lock as
     * every other use of the list.
     */
    private static EntityPlayerMP findPendingCollectPlayer(World world, Entity entity) {
        int dim = world.field_73011_w.getDimension();
        synchronized (pendingOriginCollects) {
            for (PendingOriginCollect entry : pendingOriginCollects) {
                if (entry.dimensionId != dim) {
                    continue;
                }
                if (isNearPos(entity, entry.pos)) {
                    return entry.player;
                }
            }
        }
        return null;
    }

    /**
     * Called on logout so entries that still hold a reference to the departed player are dropped
     * before their countdown ends.
     */
    private static void removePendingCollectsForPlayer(UUID playerId) {
        synchronized (pendingOriginCollects) {
            Iterator<PendingOriginCollect> it = pendingOriginCollects.iterator();
            while (it.hasNext()) {
                if (it.next().player.func_110124_au().equals(playerId)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Immutable snapshot of the single harvest in progress on this thread.
     */
    private static final class CollectContext {
        final World world;
        final BlockPos pos;
        final EntityPlayerMP player;

        CollectContext(World world, BlockPos pos, EntityPlayerMP player) {
            this.world = world;
            this.pos = pos;
            this.player = player;
        }
    }

    /**
     * Only remainingTicks changes after construction, and it is changed only by onServerTick while
     * holding the list's lock.
     */
    private static final class PendingOriginCollect {
        final int dimensionId;
        final BlockPos pos;
        final EntityPlayerMP player;
        int remainingTicks;

        PendingOriginCollect(int dimensionId, BlockPos pos, EntityPlayerMP player, int remainingTicks) {
            this.dimensionId = dimensionId;
            this.pos = pos;
            this.player = player;
            this.remainingTicks = remainingTicks;
        }
    }
}
