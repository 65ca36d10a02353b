/*
 * Keeps a per-province map atlas on disk and serves map blocks, a numbers document and a search
 * document from it. syncAtlas reads a catalog, then either refreshes only the numbers and search
 * documents of the installed version or installs a new version. An install checks each part by
 * size and SHA-256, writes it through a temporary file and rename, and takes it from disk, the
 * bundled AssetSource or the network. The version is then switched by rewriting the "activo" and
 * "anterior" pointer files and old files are pruned. Readers go through loadIndex, which caches
 * one AtlasIndex per root in OPEN_INDEXES. SESSION_COUNTS holds a session number per root, so an
 * install that is no longer current is aborted.
 */
package app.driver2;

import android.content.Context;

import app.assets.AssetSource;
import android.util.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static state and static methods; every cache and lock here is shared by all callers
 * in the process.
 */
public final class AtlasCache {
    /**
     * Province codes the public readers accept; for any other code readBlock, readNumbers and
     * readSearch return null and isUsable returns false.
     */
    public static final Set SUPPORTED_PROVINCES;
    /**
     * Maps a province code to the province name that a search document must carry;
     * verifySearchData throws atlas_busca_otra_provincia for a code with no entry.
     */
    public static final Object PROVINCE_NAMES;
    /**
     * Values of the manifest's "formato" field that parseAtlasManifest accepts; any other value,
     * including the -1 default for a missing field, throws atlas_formato_desconocido.
     */
    public static final Set SUPPORTED_FORMATS;
    /**
     * Patterns used by the validators: SECTOR_ROW_PATTERN for names in the numbers document, and
     * PART_NAME_PATTERN and PROVINCE_NAME_PATTERN for ids and a field of search rows;
     * Regex.matches requires the whole value to match.
     */
    public static final Regex SECTOR_ROW_PATTERN;
    public static final Regex PART_NAME_PATTERN;
    public static final Regex PROVINCE_NAME_PATTERN;

    /**
     * Absolute root path to the AtlasIndex of that root's active version. Access is synchronized
     * on the map itself, and every change to the disable flag, the parts or the pointers removes
     * the entry so the next loadIndex rebuilds it.
     */
    public static final HashMap OPEN_INDEXES;

    public static final Mutex INDEX_LOCK;

    /**
     * Absolute root path to the current session number, read under SESSION_MONITOR; a root with no
     * entry counts as session 0.
     */
    public static final HashMap SESSION_COUNTS;

    /**
     * syncAtlas holds this monitor while it re-checks that its session is current and writes the
     * numbers, search and pointer files, so the check and those writes form one step for code that
     * also locks it.
     */
    public static final Object SESSION_MONITOR;

    static {
        // Static initializers run in textual order, so the alias fields declared below this block
        // (ALLOWED_PROVINCES, lock, generations, openAtlases) see the objects assigned here, not
        // null.
        SUPPORTED_PROVINCES = SetsKt.setOf(new String[]{"cfg", ""});

        PROVINCE_NAMES = MapsKt.mapOf(new kotlin.Pair("cfg", "Cienfuegos"),
                new kotlin.Pair("", "Villa Clara"));
        SUPPORTED_FORMATS = SetsKt.setOf(new Integer[]{1, 2});

        SECTOR_ROW_PATTERN = new Regex("");

        PART_NAME_PATTERN = new Regex("");

        PROVINCE_NAME_PATTERN = new Regex("");

        OPEN_INDEXES = new HashMap<>();

        INDEX_LOCK = MutexKt.Mutex(false);

        SESSION_COUNTS = new HashMap<>();

        SESSION_MONITOR = new Object();
    }

    /** The provinces whose atlas may be installed (ProvinceCacheLoader): the supported ones. */
    public static final Set ALLOWED_PROVINCES = SUPPORTED_PROVINCES;

    /** SESSION_MONITOR, SESSION_COUNTS and OPEN_INDEXES (the same objects) under the names MapRepository reads. */
    public static final Object lock = SESSION_MONITOR;
    public static final HashMap generations = SESSION_COUNTS;
    public static final HashMap openAtlases = OPEN_INDEXES;

    /** Absolute paths of the province directories whose atlas download is under way. */
    public static final HashSet activeDownloads = new HashSet();

    /** The atlas of server, as ProvinceCacheLoader asks for it (atlasUrl). */
    public static String driverAtlasUrl(Context ctx, String server) {
        return atlasUrl(ctx, server);
    }

    /**
     * installAtlas as ProvinceCacheLoader calls it: the parts come from progress.url through
     * guard, and the progress goes to progress.
     */
    public static SyncResult2 installAtlas(File root, String prov, ProgressForwarder progress, Function0 puedeBajar, Function1 cabe, StopGuard guard, Integer epoch, AssetSource zipSource) throws Exception {
        // The DispatchFunction2 built from guard and progress.url becomes the read function that
        // the main installAtlas wraps in CachedAtlasReader, and progress itself receives the
        // percent and text reports.
        return installAtlas(root, prov, new DispatchFunction2(0, guard, progress.url), progress, puedeBajar, cabe, epoch, zipSource);
    }

    /**
     * Returns true only when the province is supported, the root is not switched off, loadIndex
     * finds no installed version, and BundleCache has a manifest for it. readBlock calls it only
     * after loadIndex returned null, as the test for serving from the bundle.
     */
    public static boolean isUsable(File root, String prov, AssetSource source) {
        return SUPPORTED_PROVINCES.contains(prov) && !new File(root, "apagado").isFile() && loadIndex(root, prov) == null
                && BundleCache.instance.loadManifest(source, prov) != null;
    }

    /**
     * Returns whether the state changed; when it already matches, nothing is written and the
     * cached index stays. The flag is the presence of the "apagado" file, and the cached index is
     * dropped because loadIndex returns null for a switched-off root.
     */
    public static boolean setDisabled(File root, boolean disabled) {
        File off = new File(root, "apagado");
        if (disabled == off.isFile()) {
            return false;
        }
        if (disabled) {
            root.mkdirs();
            FilesKt.writeText(off, "1", Charsets.UTF_8);
        } else {
            off.delete();
        }
        synchronized (OPEN_INDEXES) {
            OPEN_INDEXES.remove(root.getAbsolutePath());
        }
        return true;
    }

    /**
     * Returns one block by sector and block number, or null when the province is unsupported, the
     * id is unknown, a blob is missing or decoding fails. Installed parts are preferred; the
     * bundled AssetSource is used only when no installed version opens.
     */
    public static byte[] readBlock(Context ctx, String prov, int sector, int block) throws IOException, NoSuchAlgorithmException {
        boolean supported = SUPPORTED_PROVINCES.contains(prov);
        byte[] result = null;
        if (supported) {
            File dir = provinceDir(ctx, prov);
            BundleCache bundle = BundleCache.instance;
            AssetSource source = BundleCache.createAssetSource(ctx);
            if (loadIndex(dir, prov) != null) {
                // retry true lets readBlockFromFile delete a broken part and try once more with a
                // rebuilt index.
                return readBlockFromFile(dir, prov, sector, block, true);
            }
            if (isUsable(dir, prov, source)) {
                Manifest manifest = bundle.loadManifest(source, prov);
                if (manifest != null) {
                    // a block id packs the sector and the block inside it
                    long blockId = (long) sector * 8192 + block;
                    // manifest.sectors runs parallel to manifest.parts: entry i lists the block
                    // ids stored in part i, so the first list holding blockId gives the part whose
                    // hash names the blob.
                    ArrayList sectors = manifest.sectors;
                    int partIndex = -1;
                    for (int index = 0; index < sectors.size(); index++) {
                        if (((List) sectors.get(index)).contains(blockId)) {
                            partIndex = index;
                            break;
                        }
                    }
                    if (partIndex < 0) {
                        return result;
                    }
                    String partSha = (String) ((Pair) manifest.parts.get(partIndex)).first;
                    byte[] blob = bundle.readBlob(source, prov, partSha);
                    if (blob == null) {
                        return result;
                    }
                    // The block table maps each id to (data offset, data length) inside the blob;
                    // a null table means the blob's layout is broken.
                    LinkedHashMap blockIndex = parseBlockIndex(blob);
                    if (blockIndex != null) {
                        Pair location = (Pair) blockIndex.get(blockId);
                        if (location == null) {
                            return result;
                        }
                        int start = ((Number) location.first).intValue();
                        // The second value is a length, so the end offset is start plus length;
                        // example: offset 8, length 100 copies bytes 8 to 107.
                        int end = ((Number) location.second).intValue() + start;
                        try {
                            // Any decoding error of the bundled section becomes a null result
                            // instead of an exception.
                            return decompressSections(ArraysKt.copyOfRange(blob, start, end));
                        } catch (Exception e) {
                            return result;
                        }
                    }
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Finds the part holding the block through index.pending, takes that part's block table from
     * index.cache, and reads only the block's bytes from the part file. Any failure deletes the
     * part, drops the cached index and, when retry is true, repeats once.
     */
    public static byte[] readBlockFromFile(File root, String prov, int sector, int block, boolean retry) {
        AtlasIndex index = loadIndex(root, prov);
        if (index == null) {
            return null;
        }
        // Same id packing as readBlock, so ids from the manifest match ids stored inside the part
        // files.
        long blockId = (long) sector * 8192 + block;
        String partSha = (String) index.pending.get(blockId);
        if (partSha == null) {
            return null;
        }
        File partFile = partFile(root, partSha);
        byte[] decompressed;
        try {
            Map blockIndex;
            // The per-index cache is locked so concurrent readers parse each part's table once; a
            // null table is not stored, so a broken part is parsed again on the next call.
            synchronized (index.cache) {
                blockIndex = (Map) index.cache.get(partSha);
                if (blockIndex == null) {
                    blockIndex = parseBlockIndex(FilesKt.readBytes(partFile));
                    if (blockIndex != null) {
                        index.cache.put(partSha, blockIndex);
                    }
                }
            }
            Pair location = blockIndex != null ? (Pair) blockIndex.get(blockId) : null;
            if (location == null) {
                decompressed = null;
            } else {
                // Offset and length come from the parsed table, which already checked that they
                // lie inside the file, so readFully reads exactly the block's bytes.
                int offset = ((Number) location.first).intValue();
                byte[] slice = new byte[((Number) location.second).intValue()];
                RandomAccessFile raf = new RandomAccessFile(partFile, "");
                try {
                    raf.seek((long) offset);
                    raf.readFully(slice);
                } catch (Throwable e) {
                    // closeFinally closes the file while keeping the original exception as the one
                    // that propagates.
                    CloseableKt.closeFinally(raf, e);
                    throw e;
                }
                raf.close();
                decompressed = decompressSections(slice);
            }
        } catch (Exception e) {
            decompressed = null;
        }
        if (decompressed != null) {
            return decompressed;
        }
        // the part is unreadable: drop it and the cached index, then try once more
        partFile.delete();
        synchronized (OPEN_INDEXES) {
            OPEN_INDEXES.remove(root.getAbsolutePath());
        }
        // The second call has retry false, so at most one extra attempt is made. With the part
        // deleted, allBlocksPresent fails for that version, so the rebuilt index falls back to the
        // "anterior" version or returns null.
        return retry ? readBlockFromFile(root, prov, sector, block, false) : null;
    }

    /**
     * Returns (hash, bytes) of the numbers document named by the active version's .num record, or
     * null. A file with the wrong size or hash makes it delete both the document and the record,
     * so neither is offered again.
     */
    public static Pair loadValidNumbers(File root, String prov) throws IOException, NoSuchAlgorithmException {
        AtlasIndex index = loadIndex(root, prov);
        if (index != null) {
            String activeSha = index.settings.version;
            if (activeSha != null) {
                AdVersionInfo info = readNumbersManifest(root, activeSha);
                if (info != null) {
                    byte[] numbers;
                    try {
                        File file = numbersJsonFile(root, info.version);
                        // The size check comes first so a file of the wrong length is dropped
                        // without being read and hashed.
                        if (!file.isFile() || file.length() != info.sizeBytes) {
                            file = null;
                        }
                        numbers = file != null ? FilesKt.readBytes(file) : null;
                    } catch (Exception e) {
                        numbers = null;
                    }
                    // The hash is recomputed on every call, so a document changed on disk after
                    // install is caught here.
                    if (numbers != null && Intrinsics.areEqual(sha256Hex(numbers), info.version)) {
                        return new Pair(info.version, numbers);
                    }
                    numbersJsonFile(root, info.version).delete();
                    numbersFile(root, activeSha).delete();
                }
            }
        }
        return null;
    }

    /**
     * Returns the stored numbers only when the caller's hash is well formed and equals the hash of
     * the installed document; a request for any other version returns null.
     */
    public static byte[] readNumbers(Context ctx, String prov, String sha) throws IOException, NoSuchAlgorithmException {
        if (SUPPORTED_PROVINCES.contains(prov)) {
            File root = provinceDir(ctx, prov);
            if (isSha256Hex(sha)) {
                Pair stored = loadValidNumbers(root, prov);
                if (stored != null) {
                    if (!Intrinsics.areEqual(stored.first, sha)) {
                        stored = null;
                    }
                    if (stored != null) {
                        return (byte[]) stored.second;
                    }
                }
            }
        }
        return null;
    }

    /** Rebuilds one JSON document from a gzip header section followed by gzip sector sections. */
    public static byte[] decompressSections(byte[] blob) throws Exception {
        // Layout: a 4-byte little-endian header length, the gzip header, then records of one
        // sector byte, a 4-byte little-endian length and gzip data. Each section is written after
        // a quoted sector key, and the result ends with "}}".
        int headerLength = (int) readLeInt(0, blob);
        // The initial capacity is only a size guess from the compressed header length; the stream
        // grows as needed.
        ByteArrayOutputStream output = new ByteArrayOutputStream(headerLength * 4);
        Charset charset = Charsets.UTF_8;
        byte[] bytes = "".getBytes(charset);
        output.write(bytes);
        GZIPInputStream headerStream = new GZIPInputStream(new ByteArrayInputStream(blob, 4, headerLength));
        byte[] header;
        try {
            header = ByteStreamsKt.readBytes(headerStream);
        } catch (Throwable e) {
            CloseableKt.closeFinally(headerStream, e);
            throw e;
        }
        headerStream.close();
        output.write(header);
        byte[] separator = "".getBytes(charset);
        output.write(separator);
        // lastEnd points just past the header: 4 length bytes plus headerLength bytes.
        int lastEnd = headerLength + 4;
        boolean first = true;
        while (true) {
            // A record needs 5 bytes (sector byte and length) before its data; when fewer remain
            // the loop ends, and the check after the loop rejects any leftover bytes. Example:
            // header length 10 puts the first record at 14 and its data at 19; a compressed length
            // of 20 moves lastEnd to 39, which must equal blob.length if no record follows.
            int dataStart = lastEnd + 5;
            if (dataStart > blob.length) {
                break;
            }
            int sector = blob[lastEnd] & 0xff;
            lastEnd++;
            int compressedLength = (int) readLeInt(lastEnd, blob);
            // readLeInt returns an unsigned value, and the cast to int makes lengths of 2^31 or
            // more negative, which are rejected here.
            if (compressedLength < 0) {
                throw new Exception("atlas_sector_corrupto");
            }
            lastEnd = dataStart + compressedLength;
            if (lastEnd > blob.length) {
                throw new Exception("atlas_sector_corrupto");
            }
            if (!first) {
                // Byte 44 is the comma that separates sector entries; no comma precedes the first.
                output.write(44);
            }
            // The sector byte is unsigned (0 to 255) and becomes the quoted key in front of its
            // decompressed section.
            byte[] key = ("\"" + sector + "\":").getBytes(Charsets.UTF_8);
            output.write(key);
            GZIPInputStream sectionStream = new GZIPInputStream(new ByteArrayInputStream(blob, dataStart, compressedLength));
            byte[] section;
            try {
                section = ByteStreamsKt.readBytes(sectionStream);
            } catch (Throwable e) {
                CloseableKt.closeFinally(sectionStream, e);
                throw e;
            }
            sectionStream.close();
            output.write(section);
            first = false;
        }
        if (lastEnd != blob.length) {
            throw new Exception("atlas_sector_corrupto");
        }
        byte[] closing = "}}".getBytes(Charsets.UTF_8);
        output.write(closing);
        return output.toByteArray();
    }

    /**
     * True when either a "elegido" file exists or "activo" holds a well-formed hash; the parts
     * themselves are not checked.
     */
    public static boolean hasAtlas(Context ctx, String prov) {
        File dir = provinceDir(ctx, prov);
        return new File(dir, "elegido").isFile() || readPointerFile(dir, "activo") != null;
    }

    /**
     * A part is accepted only when its size and SHA-256 match and the ids in its block table, in
     * file order, equal the manifest's id list for that part exactly.
     */
    public static boolean isPartValidForIds(byte[] blob, String sha, long size, List ids) throws IOException, NoSuchAlgorithmException {
        if (blob.length == size && Intrinsics.areEqual(sha256Hex(blob), sha)) {
            LinkedHashMap regions = parseBlockIndex(blob);
            if (regions != null) {
                return CollectionsKt.toList(regions.keySet()).equals(ids);
            }
        }
        return false;
    }

    /**
     * Accepts exactly 64 lowercase hex digits; the case-sensitive check rejects uppercase, so
     * hashes compare as plain strings everywhere else.
     */
    public static boolean isSha256Hex(String value) {
        if (value.length() == 64) {
            for (int i = 0; i < value.length(); i++) {
                if (!StringsKt.contains("0123456789abcdef", value.charAt(i), false)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /** Reads consecutive (block id, length, data) records; null when the layout is broken. */
    public static LinkedHashMap parseBlockIndex(byte[] blob) {
        // Record layout: a 4-byte little-endian id, a 4-byte little-endian length, then the data;
        // each id maps to (data offset, length). Example: ids 5 and 7 with 3 and 2 data bytes give
        // 5 -> (8, 3) and 7 -> (19, 2). An empty blob gives an empty map, not null, and insertion
        // order keeps ids in file order for isPartValidForIds.
        LinkedHashMap out = new LinkedHashMap<>();
        int pos = 0;
        while (pos < blob.length) {
            // A record header needs 8 bytes; fewer remaining bytes mean a truncated file.
            if (pos + 8 > blob.length) {
                return null;
            }
            long key = readLeInt(pos, blob);
            int pos2 = pos + 4;
            long length = readLeInt(pos2, blob);
            int pos3 = pos2 + 4;
            // The bound is checked in long arithmetic, so a length near 2^32 cannot wrap around
            // and pass.
            if (length < 0 || ((long) pos3) + length > blob.length) {
                return null;
            }
            out.put(Long.valueOf(key), new Pair(Integer.valueOf(pos3), Integer.valueOf((int) length)));
            pos = pos3 + ((int) length);
        }
        return out;
    }

    /** Unsigned little-endian 32-bit value at the given offset. */
    public static long readLeInt(int offset, byte[] blob) {
        // Example: bytes 01 02 00 00 give 0x0201 = 513. The result lies between 0 and 2^32 - 1,
        // and fewer than four bytes from offset throw ArrayIndexOutOfBoundsException.
        return 0 | ((long) (blob[offset] & 255)) | (((long) (blob[offset + 1] & 255)) << 8) | (((long) (blob[offset + 2] & 255)) << 16) | (((long) (blob[offset + 3] & 255)) << 24);
    }

    /**
     * Runs syncAtlas with a reader and an activity check bound to the caller's session number. A
     * failure while the session is still current propagates unchanged; otherwise the root's parts,
     * catalog, bus and num directories and the disable flag are removed, and atlas_borrado is
     * thrown.
     */
    public static SyncResult2 installAtlas(File root, String prov, DispatchFunction2 read, Function2 avance, Function0 puedeBajar, Function1 cabe, Integer epoch, AssetSource zipSource) throws Exception {
        int session = epoch;
        try {
            return syncAtlas(root, prov, new CachedAtlasReader(read, root, session), avance, puedeBajar, cabe, new CurrentVersionCheck(root, session), zipSource);
        } catch (Exception e) {
            if (getSessionCount(root) == session) {
                throw e;
            }
            FilesKt.deleteRecursively(new File(root, "partes"));
            FilesKt.deleteRecursively(catalogDir(root));
            FilesKt.deleteRecursively(new File(root, "bus"));
            FilesKt.deleteRecursively(new File(root, "num"));
            new File(root, "apagado").delete();
            throw new Exception("atlas_borrado");
        }
    }

    /**
     * Brings the atlas of province prov up to date from the atlas of server (installAtlas, as the
     * current session). Parts are downloaded through guard, which stops them once stillActive is
     * false; downloads wait for canDownload; progress goes to onProgress as a percent. This sync was
     * announced no size, so no size is refused.
     */
    public static SyncResult2 ensureAllProvinces(String prov, Context ctx, String server, Function1 onProgress,
                                                 Function0 canDownload, Function0 stillActive, StopGuard guard) throws Exception {
        // The condition is set before any request, so stillActive governs guard from the first
        // download. The progress text is dropped, and the session is read once here, so a later
        // change of this root's session count fails the sync's activity checks.
        guard.condition = stillActive;
        File root = provinceDir(ctx, prov);
        return installAtlas(root, prov, new DispatchFunction2(0, guard, atlasUrl(ctx, server)),
                (percent, text) -> onProgress.invoke(percent), canDownload, bytes -> Boolean.TRUE,
                getSessionCount(root), BundleCache.createAssetSource(ctx));
    }

    public static SyncResult2 syncAtlas(File root, String prov, CachedAtlasReader reader, Function2 avance, Function0 puedeBajar, Function1 cabe, CurrentVersionCheck activo, AssetSource zipSource) throws Exception {
        // The catalog is capped at 65536 bytes by the reader.
        JSONArray catalog = new JSONArray(new String((byte[]) reader.invoke("catalogo.json", Integer.valueOf(65536)), Charsets.UTF_8));
        // The session is checked right after the first network read, so a superseded sync stops
        // before writing anything.
        if (!(Boolean) activo.invoke()) {
            throw new Exception("atlas_borrado");
        }
        IntRange range = RangesKt.until(0, catalog.length());
        ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (((IntIterator) iterator).hasNext()) {
            entries.add(catalog.getJSONObject(((IntIterator) iterator).nextInt()));
        }
        JSONObject entry = null;
        for (Object candidate : entries) {
            // The first catalog entry whose province field equals prov is used; later duplicates
            // are ignored.
            if (Intrinsics.areEqual(((JSONObject) candidate).optString(""), prov)) {
                entry = (JSONObject) candidate;
                break;
            }
        }
        if (entry == null) {
            // A province missing from the catalog is switched off, and the result reports the
            // current pointer, or an empty string when there is none.
            boolean turned = setDisabled(root, true);
            String string = readPointerFile(root, "activo");
            return new SyncResult2(string == null ? "" : string, 0L, 0, 0, turned, 0L, 0L, 192);
        }
        String sha = entry.getString("");
        long zipBytes = entry.getLong("bytes");
        // The hash is validated before any file name is built from it.
        if (!isSha256Hex(sha)) {
            throw new Exception("atlas_v_invalida");
        }
        // Both parsers return null for a missing block or one outside their format and size
        // limits, so such a document is treated as absent.
        AdVersionInfo numbersInfo = parseNumbersInfo(entry);
        AdSearchItem searchInfo = parseSearchInfo(entry);
        // A province present in the catalog is switched back on; turned records whether that
        // changed anything.
        boolean turned = setDisabled(root, false);
        String current = readPointerFile(root, "activo");
        long downloaded = 0L;
        // Fast path: the catalog version is already active and every part is intact, so only the
        // numbers and search documents may need work.
        if (Intrinsics.areEqual(current, sha)) {
            Manifest manifest = readManifest(root, prov, sha);
            if (manifest != null && allPartsValid(root, manifest)) {
                // the map itself is current; only numbers and search data may need refreshing
                AdVersionInfo numbersCurrent = readNumbersManifest(root, sha);
                // Without catalog numbers, the state is correct only if no record is stored; with
                // them, the stored record must equal the catalog's (compared with equals) and the
                // document file must pass its size and hash check.
                boolean numbersOk = numbersInfo == null ? numbersCurrent == null
                        : Intrinsics.areEqual(numbersCurrent, numbersInfo) && isNumbersFileValid(root, numbersInfo);
                AdSearchItem searchCurrent = readSearchManifest(root, sha);
                boolean searchOk = searchInfo == null ? searchCurrent == null
                        : Intrinsics.areEqual(searchCurrent, searchInfo) && isSearchFileValid(root, searchInfo);
                if (numbersOk && searchOk) {
                    return new SyncResult2(sha, 0L, 0, 0, turned, 0L, 0L, 224);
                }
                // The catalog no longer lists numbers (or search data) for this version, so the
                // stale record is deleted.
                if (!numbersOk && numbersInfo == null) {
                    numbersFile(root, sha).delete();
                }
                if (!searchOk && searchInfo == null) {
                    searchFile(root, sha).delete();
                }
                // Documents that are already correct are set to null so the rest of the fast path
                // handles only stale ones.
                if (numbersOk) {
                    numbersInfo = null;
                }
                if (searchOk) {
                    searchInfo = null;
                }
                if (numbersInfo == null && searchInfo == null) {
                    pruneStaleFiles(root, prov);
                    return new SyncResult2(sha, 0L, 0, 0, true, 0L, 0L, 224);
                }
                // A document counts as bytes to fetch only when its file is missing or broken;
                // otherwise it is reread from disk below, which also covers a document shared with
                // another version.
                long numbersBytes = numbersInfo != null && !isNumbersFileValid(root, numbersInfo) ? numbersInfo.sizeBytes : 0L;
                long searchBytes = searchInfo != null && !isSearchFileValid(root, searchInfo) ? searchInfo.byteCount : 0L;
                long neededBytes = numbersBytes + searchBytes;
                // Permission to use the network is asked only when something must be downloaded;
                // cabe is asked even for zero bytes.
                if (neededBytes > 0L && !(Boolean) puedeBajar.invoke()) {
                    throw new Exception("atlas_espera_wifi");
                }
                if (!(Boolean) cabe.invoke(neededBytes)) {
                    throw new Exception("atlas_mayor_que_lo_anunciado");
                }
                byte[] numbersData;
                if (numbersInfo != null) {
                    if (numbersBytes == 0L) {
                        numbersData = FilesKt.readBytes(numbersJsonFile(root, numbersInfo.version));
                    } else {
                        numbersData = (byte[]) reader.invoke(numbersInfo.version + ".json", (int) numbersInfo.sizeBytes);
                    }
                    // Data read from disk is verified too, so every document stored under a record
                    // has passed the schema checks.
                    verifyNumbersData(numbersData, numbersInfo, prov);
                } else {
                    numbersData = null;
                }
                byte[] searchData;
                if (searchInfo != null) {
                    searchData = searchBytes == 0L ? FilesKt.readBytes(busFile(root, searchInfo.payload))
                            : (byte[]) reader.invoke(searchInfo.payload + ".json", Integer.valueOf((int) searchInfo.byteCount));
                    verifySearchData(searchData, searchInfo, prov);
                } else {
                    searchData = null;
                }
                // The session is re-checked under the monitor, so a superseded sync writes no
                // records.
                synchronized (SESSION_MONITOR) {
                    if (!(Boolean) activo.invoke()) {
                        throw new Exception("atlas_borrado");
                    }
                    if (numbersInfo != null && numbersData != null) {
                        storeNumbersData(root, sha, numbersInfo, numbersData);
                    }
                    if (searchInfo != null && searchData != null) {
                        storeSearchData(root, sha, searchInfo, searchData);
                    }
                }
                pruneStaleFiles(root, prov);
                return new SyncResult2(sha, 0L, 0, 0, true, numbersBytes, searchBytes, 32);
            }
        }
        // A full install always downloads at least the manifest, so network permission is required
        // even if every part is on disk or in the bundle.
        if (!(Boolean) puedeBajar.invoke()) {
            throw new Exception("atlas_espera_wifi");
        }
        // The manifest is capped at 262144 bytes; parseAtlasManifest requires its hash to equal
        // sha and its byte count to equal the catalog's.
        byte[] pointerBytes = (byte[]) reader.invoke(sha.concat(".json"), 262144);
        Manifest manifest2 = parseAtlasManifest(pointerBytes, sha, prov, zipBytes);
        File parts2 = new File(root, "partes");
        parts2.mkdirs();

        // A part hash may occur several times in the manifest; each file is checked once.
        HashSet seenShas = new HashSet<>();
        ArrayList uniqueParts = new ArrayList<>();
        for (Object part : manifest2.parts) {
            if (seenShas.add((String) ((Pair) part).first)) {
                uniqueParts.add(part);
            }
        }
        // parts already stored and intact; broken ones are removed
        ArrayList validShas = new ArrayList<>();
        for (Object part : uniqueParts) {
            Pair pair = (Pair) part;
            String partSha = (String) pair.first;
            long partSize = ((Number) pair.second).longValue();
            File file = new File(parts2, partSha + ".bin");
            if (file.isFile()) {
                if (!isPartValid(file, partSha, partSize)) {
                    file.delete();
                    partSha = null;
                }
            } else {
                partSha = null;
            }
            if (partSha != null) {
                validShas.add(partSha);
            }
        }
        // missing keeps the manifest parts whose file was absent or was just deleted as broken,
        // deduplicated by hash.
        Set stored = CollectionsKt.toSet(validShas);
        ArrayList missing = new ArrayList<>();
        for (Object part : manifest2.parts) {
            if (!stored.contains(((Pair) part).first)) {
                missing.add(part);
            }
        }
        HashSet seenMissing = new HashSet<>();
        ArrayList missingUnique = new ArrayList<>();
        for (Object part : missing) {
            if (seenMissing.add((String) ((Pair) part).first)) {
                missingUnique.add(part);
            }
        }
        ArrayList fromBundle = new ArrayList<>();
        for (Object part : missingUnique) {
            Pair pair = (Pair) part;
            String partSha = (String) pair.first;
            long partSize = ((Number) pair.second).longValue();
            // A part is taken from the bundle when the bundle holds one with the same hash and
            // size; the rest are downloaded.
            if (BundleCache.instance.containsPart(zipSource, prov, partSha, partSize)) {
                fromBundle.add(part);
            }
        }
        List toDownload = CollectionsKt.minus(missingUnique, CollectionsKt.toSet(fromBundle));
        long numbersBytes = numbersInfo != null && !isNumbersFileValid(root, numbersInfo) ? numbersInfo.sizeBytes : 0L;
        long searchBytes = searchInfo != null && !isSearchFileValid(root, searchInfo) ? searchInfo.byteCount : 0L;
        long toDownloadBytes = 0L;
        for (Object part : toDownload) {
            toDownloadBytes = ((Number) ((Pair) part).second).longValue() + toDownloadBytes;
        }
        long bundleBytes = 0L;
        for (Object part : fromBundle) {
            bundleBytes = ((Number) ((Pair) part).second).longValue() + bundleBytes;
        }
        // getUsableSpace returns 0 when the size is unknown, and then the check is skipped. The
        // requirement adds a 5242880-byte margin. Example: 3,000,000 to download, 1,000,000 from
        // the bundle and no documents give 9,242,880; with 8,000,000 usable the error is
        // "sin_espacio:1242880".
        long usable = parts2.getUsableSpace();
        if (1L <= usable) {
            long required = toDownloadBytes + bundleBytes + numbersBytes + searchBytes + 5242880L;
            if (usable < required) {
                throw new Exception("sin_espacio:" + (required - usable));
            }
        }
        // cabe gets only network bytes; parts copied from the bundle are not counted.
        if (!(Boolean) cabe.invoke(toDownloadBytes + numbersBytes + searchBytes)) {
            throw new Exception("atlas_mayor_que_lo_anunciado");
        }
        // Both documents are fetched and verified before any part is written, so a bad document
        // fails the sync with the parts untouched.
        byte[] numbersData;
        if (numbersInfo == null) {
            numbersData = null;
        } else {
            if (numbersBytes == 0L) {
                numbersData = FilesKt.readBytes(numbersJsonFile(root, numbersInfo.version));
            } else {
                numbersData = (byte[]) reader.invoke(numbersInfo.version + ".json", (int) numbersInfo.sizeBytes);
            }
            verifyNumbersData(numbersData, numbersInfo, prov);
        }
        byte[] searchData;
        if (searchInfo == null) {
            searchData = null;
        } else {
            if (searchBytes == 0L) {
                searchData = FilesKt.readBytes(busFile(root, searchInfo.payload));
            } else {
                searchData = (byte[]) reader.invoke(searchInfo.payload + ".json", (int) searchInfo.byteCount);
            }
            verifySearchData(searchData, searchInfo, prov);
        }

        // Each bundled part is checked against its manifest ids, written to a .nuevo file and
        // renamed, so a .bin file is never half-written; leftover .nuevo files are deleted by
        // pruneStaleFiles.
        for (Object part : fromBundle) {
            Pair pair = (Pair) part;
            String partSha = (String) pair.first;
            long partSize = ((Number) pair.second).longValue();
            if (!(Boolean) activo.invoke()) {
                throw new Exception("atlas_borrado");
            }
            // The position of the part's hash in the manifest selects its id list from the
            // parallel sectors list.
            int partIndex = -1;
            for (int index = 0; index < manifest2.parts.size(); index++) {
                if (Intrinsics.areEqual(((Pair) manifest2.parts.get(index)).first, partSha)) {
                    partIndex = index;
                    break;
                }
            }
            byte[] blob = BundleCache.instance.readBlob(zipSource, prov, partSha);
            if (blob == null || !isPartValidForIds(blob, partSha, partSize, (List) manifest2.sectors.get(partIndex))) {
                throw new Exception("atlas_parte_corrupta");
            }
            File file = new File(parts2, partSha.concat(".bin.nuevo"));
            FilesKt.writeBytes(file, blob);
            if (!file.renameTo(new File(parts2, partSha.concat(".bin")))) {
                file.delete();
                throw new Exception("no_se_pudo_guardar");
            }
        }

        for (Object part : toDownload) {
            Pair pair = (Pair) part;
            String partSha2 = (String) pair.first;
            long expectedBytes2 = ((Number) pair.second).longValue();
            int partIndex = -1;
            for (int index = 0; index < manifest2.parts.size(); index++) {
                if (Intrinsics.areEqual(((Pair) manifest2.parts.get(index)).first, partSha2)) {
                    partIndex = index;
                    break;
                }
            }
            // The expected size is passed as the byte cap for the download.
            byte[] blob2 = (byte[]) reader.invoke(partSha2 + ".bin", (int) expectedBytes2);
            if (!isPartValidForIds(blob2, partSha2, expectedBytes2, (List) manifest2.sectors.get(partIndex))) {
                throw new Exception("atlas_parte_corrupta");
            }
            File file2 = new File(parts2, partSha2.concat(".bin.nuevo"));
            FilesKt.writeBytes(file2, blob2);
            if (!file2.renameTo(new File(parts2, partSha2.concat(".bin")))) {
                file2.delete();
                throw new Exception("no_se_pudo_guardar");
            }
            downloaded += expectedBytes2;
            // Example: 1,500,000 of 3,000,000 bytes gives 50 percent; the divisor is at least 1 so
            // a zero total cannot divide by zero. The text reports kilobytes (bytes / 1024).
            Integer percent = (int) (100 * downloaded / (toDownloadBytes < 1L ? 1L : toDownloadBytes));
            long unit = 1024;
            long fromBytes = downloaded / unit;
            long toBytes = toDownloadBytes / unit;
            avance.invoke(percent, new StringBuilder("Mapa detallado: ").append(fromBytes).append("").append(toBytes).append("").toString());
        }

        // Every manifest part file must now exist with the right size; hashes were checked as each
        // was written or kept.
        if (!allBlocksPresent(root, manifest2)) {
            throw new Exception("atlas_incompleto");
        }
        File catalog4 = catalogDir(root);
        catalog4.mkdirs();
        // The .bytes record stores the catalog byte count that readManifest needs to re-verify
        // this manifest later.
        FilesKt.writeText(new File(catalog4, sha.concat(".bytes")), String.valueOf(zipBytes), Charsets.UTF_8);

        File pointer = new File(catalog4, sha.concat(".json.nuevo"));
        FilesKt.writeBytes(pointer, pointerBytes);
        if (!pointer.renameTo(new File(catalog4, sha.concat(".json")))) {
            throw new Exception("no_se_pudo_guardar");
        }
        // The written manifest is read back and parsed, so the pointer moves only to a manifest
        // that loads from disk.
        if (readManifest(root, prov, sha) == null) {
            throw new Exception("atlas_manifiesto_corrupto");
        }
        // Under the monitor and only while the session is current, the numbers and search records
        // for sha are written or deleted, the old version becomes "anterior", and "activo" is
        // written last, after all content for sha is on disk.
        synchronized (SESSION_MONITOR) {
            if (!(Boolean) activo.invoke()) {
                throw new Exception("atlas_borrado");
            }
            if (numbersInfo != null && numbersData != null) {
                storeNumbersData(root, sha, numbersInfo, numbersData);
            } else {
                numbersFile(root, sha).delete();
            }
            if (searchInfo != null && searchData != null) {
                storeSearchData(root, sha, searchInfo, searchData);
            } else {
                searchFile(root, sha).delete();
            }
            if (current != null && !current.equals(sha)) {
                writePointer(root, "anterior", current);
            }
            writePointer(root, "activo", sha);
        }
        // The cached index still describes the old version, so it is dropped and the next
        // loadIndex opens the new one.
        synchronized (OPEN_INDEXES) {
            OPEN_INDEXES.remove(root.getAbsolutePath());
        }
        // Pruning runs after the pointers moved, so files of versions that are neither active nor
        // previous are removed.
        pruneStaleFiles(root, prov);
        HashSet seenAll = new HashSet<>();
        ArrayList allUnique = new ArrayList<>();
        for (Object part : manifest2.parts) {
            if (seenAll.add((String) ((Pair) part).first)) {
                allUnique.add(part);
            }
        }
        // reused counts unique parts that were not downloaded, whether already stored or copied
        // from the bundle.
        int reused = allUnique.size() - toDownload.size();
        int fetched = toDownload.size();
        return new SyncResult2(sha, downloaded, reused, fetched, true, numbersBytes, searchBytes, 32);
    }

    /** Deletes parts, manifests, numbers and search files that neither the active nor the previous version uses. */
    public static void pruneStaleFiles(File root, String prov) {
        // Candidates are the valid hashes in "activo" and "anterior"; a missing or malformed
        // pointer is skipped, and with none, every file in these directories is deleted.
        List candidates = CollectionsKt.listOfNotNull(new String[]{readPointerFile(root, "activo"), readPointerFile(root, "anterior")});

        HashSet wanted = new HashSet<>();
        for (Object candidate : candidates) {
            Manifest manifest = readManifest(root, prov, (String) candidate);
            if (manifest != null) {
                for (Object part : manifest.parts) {
                    wanted.add(((Pair) part).first);
                }
            }
        }
        // listFiles returns null for a missing directory, and that directory is skipped.
        File[] listFiles = new File(root, "partes").listFiles();
        if (listFiles != null) {
            for (File part : listFiles) {
                // A part stays only if it is not a .nuevo temporary and its hash belongs to a
                // candidate manifest.
                if (!StringsKt.endsWith(part.getName(), ".nuevo", false)
                        && wanted.contains(StringsKt.removeSuffix(part.getName(), ".bin"))) {
                    continue;
                }
                part.delete();
            }
        }
        File[] listFiles2 = catalogDir(root).listFiles();
        if (listFiles2 != null) {
            for (File entry : listFiles2) {
                if (!StringsKt.endsWith(entry.getName(), ".nuevo", false)
                        && candidates.contains(StringsKt.substringBefore(entry.getName(), '.', entry.getName()))) {
                    continue;
                }
                entry.delete();
            }
        }
        ArrayList numbersShas = new ArrayList<>();
        for (Object candidate : candidates) {
            AdVersionInfo info = readNumbersManifest(root, (String) candidate);
            String version = info != null ? info.version : null;
            if (version != null) {
                numbersShas.add(version);
            }
        }
        // Numbers documents are kept by the hash named in a candidate's .num record, so one
        // document shared by both versions stays.
        Set numbers = CollectionsKt.toSet(numbersShas);
        File[] files2 = new File(root, "num").listFiles();
        if (files2 != null) {
            for (File entry3 : files2) {
                if (!StringsKt.endsWith(entry3.getName(), ".nuevo", false)
                        && numbers.contains(StringsKt.removeSuffix(entry3.getName(), ".json"))) {
                    continue;
                }
                entry3.delete();
            }
        }
        ArrayList searchShas = new ArrayList<>();
        for (Object candidate : candidates) {
            AdSearchItem item = readSearchManifest(root, (String) candidate);
            String payload = item != null ? item.payload : null;
            if (payload != null) {
                searchShas.add(payload);
            }
        }
        Set search = CollectionsKt.toSet(searchShas);
        File[] files3 = new File(root, "bus").listFiles();
        if (files3 != null) {
            for (File entry5 : files3) {
                if (!StringsKt.endsWith(entry5.getName(), ".nuevo", false)
                        && search.contains(StringsKt.removeSuffix(entry5.getName(), ".json"))) {
                    continue;
                }
                entry5.delete();
            }
        }
    }

    /**
     * Reads and hashes every unique part file in full, so it costs one full read of the atlas; it
     * stops at the first part that fails.
     */
    public static boolean allPartsValid(File root, Manifest manifest) {
        HashSet seen = new HashSet<>();
        ArrayList unique = new ArrayList<>();
        for (Object part : manifest.parts) {
            if (seen.add((String) ((Pair) part).first)) {
                unique.add(part);
            }
        }
        for (Object part : unique) {
            Pair pair = (Pair) part;
            String sha = (String) pair.first;
            long size = ((Number) pair.second).longValue();
            if (!isPartValid(partFile(root, sha), sha, size)) {
                return false;
            }
        }
        return true;
    }

    public static void verifySearchData(byte[] raw, AdSearchItem expected, String prov) throws Exception {
        // Checks run in order: size, hash, known province name, JSON parse, exact key set, format
        // value 1, province code and name, then the row and sector arrays; the first failure
        // throws.
        if (raw.length != expected.byteCount) {
            throw new Exception("atlas_busca_bytes");
        }
        if (!Intrinsics.areEqual(sha256Hex(raw), expected.payload)) {
            throw new Exception("atlas_busca_corrupta");
        }
        String provinceName = (String) ((Map) PROVINCE_NAMES).get(prov);
        if (provinceName == null) {
            throw new Exception("atlas_busca_otra_provincia");
        }
        JSONObject search;
        try {
            search = new JSONObject(new String(raw, Charsets.UTF_8));
        } catch (Exception e) {
            throw new Exception("atlas_busca_esquema");
        }
        HashSet keys = new HashSet<>();
        Iterator<String> iterator = search.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        if (!keys.equals(SetsKt.setOf(new String[]{"", "", "", "", ""}))) {
            throw new Exception("atlas_busca_esquema");
        }
        if (search.optInt("", -1) != 1) {
            throw new Exception("atlas_busca_esquema");
        }
        if (!Intrinsics.areEqual(search.optString("prov"), prov) || !Intrinsics.areEqual(search.optString("provincia"), provinceName)) {
            throw new Exception("atlas_busca_otra_provincia");
        }
        JSONArray rows = search.optJSONArray("");
        if (rows == null) {
            throw new Exception("atlas_busca_esquema");
        }
        JSONArray sectorSets = search.optJSONArray("");
        if (sectorSets == null) {
            throw new Exception("atlas_busca_esquema");
        }
        int rowCount = rows.length();
        // Between 1 and 12 rows are allowed, and each row needs a sector set at the same index.
        if (1 > rowCount || rowCount >= 13 || sectorSets.length() != rows.length()) {
            throw new Exception("atlas_busca_esquema");
        }
        HashSet seen = new HashSet<>();
        int count = rows.length();
        for (int rowIndex = 0; rowIndex < count; rowIndex++) {
            JSONArray row = rows.optJSONArray(rowIndex);
            if (row == null) {
                throw new Exception("atlas_busca_esquema");
            }
            if (row.length() != 7) {
                throw new Exception("atlas_busca_esquema");
            }
            Object sectorId = row.opt(0);
            Object name = row.opt(1);
            Object field2 = row.opt(2);
            Object field3 = row.opt(3);
            Object lat = row.opt(4);
            Object lng = row.opt(5);
            Object field4 = row.opt(6);
            // Row ids must match PART_NAME_PATTERN and be unique across rows.
            if (!(sectorId instanceof String) || !PART_NAME_PATTERN.matches((CharSequence) sectorId) || !seen.add(sectorId)) {
                throw new Exception("atlas_busca_esquema");
            }
            if (!(name instanceof String) || !SetsKt.setOf(new String[]{"", "", ""}).contains(name)
                    || !(field2 instanceof String) || !(field3 instanceof String)) {
                throw new Exception("atlas_busca_esquema");
            }
            if (!(field4 instanceof String) || !PROVINCE_NAME_PATTERN.matches((CharSequence) field4)) {
                throw new Exception("atlas_busca_esquema");
            }
            if (!(lat instanceof Number) || !(lng instanceof Number)) {
                throw new Exception("atlas_busca_esquema");
            }
            double lngValue = ((Number) lng).doubleValue();
            // Longitude must lie between -85.1 and -74.0 and latitude between 19.5 and 23.7.
            if (!(-85.1 <= lngValue && lngValue <= -74.0)) {
                throw new Exception("atlas_busca_fuera_de_cuba");
            }
            double latValue = ((Number) lat).doubleValue();
            if (!(19.5 <= latValue && latValue <= 23.7)) {
                throw new Exception("atlas_busca_fuera_de_cuba");
            }
            // Only the row with id "lugares-larga" and the fixed values in its other two fields
            // may name another province; its entries are checked one by one below.
            boolean allProvinces = Intrinsics.areEqual(sectorId, "lugares-larga") && Intrinsics.areEqual(field3, "")
                    && Intrinsics.areEqual(name, "");
            if (!Intrinsics.areEqual(field3, provinceName) && !allProvinces) {
                throw new Exception("atlas_busca_otra_provincia");
            }
            JSONArray sectors;
            // For rows with this fixed name the sector set is an object that must contain two
            // arrays, and one of them is used; other rows use an array directly.
            if (Intrinsics.areEqual(name, "")) {
                JSONObject changes = sectorSets.optJSONObject(rowIndex);
                if (changes == null) {
                    throw new Exception("atlas_busca_esquema");
                }
                if (changes.optJSONArray("") == null || changes.optJSONArray("") == null) {
                    throw new Exception("atlas_busca_esquema");
                }
                sectors = changes.optJSONArray("");
                if (sectors == null) {
                    throw new Exception("atlas_busca_esquema");
                }
            } else {
                sectors = sectorSets.optJSONArray(rowIndex);
                if (sectors == null) {
                    throw new Exception("atlas_busca_esquema");
                }
            }
            int sectorCount = sectors.length();
            // Each sector list must hold between 1 and 99999 entries.
            if (1 > sectorCount || sectorCount >= 100000) {
                throw new Exception("atlas_busca_esquema");
            }
            if (allProvinces) {
                // every entry of the shared list has to refer to this province
                int entries = sectors.length();
                for (int entryIndex = 0; entryIndex < entries; entryIndex++) {
                    JSONObject item = sectors.optJSONObject(entryIndex);
                    String coordinateKey = item != null ? item.optString("") : null;
                    // Each entry of the shared row must be an object whose string field contains
                    // this province's name.
                    if (coordinateKey == null || !StringsKt.contains(coordinateKey, provinceName, false)) {
                        throw new Exception("atlas_busca_otra_provincia");
                    }
                }
            }
        }
    }

    public static void verifyNumbersData(byte[] raw, AdVersionInfo expected, String prov) throws Exception {
        // Checks run in order: size, hash, JSON parse, exact key set, format value 1, province
        // code, scale field equal to 100000, then 1 to 5000 rows of [longitude, latitude, name].
        if (raw.length != expected.sizeBytes) {
            throw new Exception("atlas_numeros_bytes");
        }
        if (!Intrinsics.areEqual(sha256Hex(raw), expected.version)) {
            throw new Exception("atlas_numeros_corruptos");
        }
        JSONObject numbers;
        try {
            numbers = new JSONObject(new String(raw, Charsets.UTF_8));
        } catch (Exception e) {
            throw new Exception("atlas_numeros_esquema");
        }
        HashSet keys = new HashSet<>();
        Iterator<String> iterator = numbers.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        if (!keys.equals(SetsKt.setOf(new String[]{"", "", "", ""}))) {
            throw new Exception("atlas_numeros_esquema");
        }
        if (numbers.optInt("", -1) != 1) {
            throw new Exception("atlas_numeros_esquema");
        }
        if (!Intrinsics.areEqual(numbers.optString("prov"), prov)) {
            throw new Exception("atlas_numeros_otra_provincia");
        }
        if (numbers.optLong("", -1L) != 100000L) {
            throw new Exception("atlas_numeros_esquema");
        }
        JSONArray rows = numbers.optJSONArray("");
        if (rows == null) {
            throw new Exception("atlas_numeros_esquema");
        }
        if (rows.length() == 0 || rows.length() > 5000) {
            throw new Exception("atlas_numeros_esquema");
        }
        int count = rows.length();
        for (int rowIndex = 0; rowIndex < count; rowIndex++) {
            JSONArray row = rows.optJSONArray(rowIndex);
            if (row == null) {
                throw new Exception("atlas_numeros_esquema");
            }
            if (row.length() != 3) {
                throw new Exception("atlas_numeros_esquema");
            }
            Object lngRaw = row.get(0);
            Object latRaw = row.get(1);
            Object name = row.get(2);
            // The name must be a string matching SECTOR_ROW_PATTERN, and both coordinates must be
            // JSON numbers.
            if (!(lngRaw instanceof Number) || !(latRaw instanceof Number) || !(name instanceof String)
                    || !SECTOR_ROW_PATTERN.matches((CharSequence) name)) {
                throw new Exception("atlas_numeros_esquema");
            }
            // coordinates are stored as integers scaled by 100000
            double scale = 100000L;
            // Example: -8045000 / 100000 = -80.45 and 2214000 / 100000 = 22.14, both inside the
            // allowed ranges.
            double lng = ((Number) lngRaw).doubleValue() / scale;
            double lat = ((Number) latRaw).doubleValue() / scale;
            if (!(-85.1 <= lng) || !(lng <= -74.0) || !(19.5 <= lat) || !(lat <= 23.7)) {
                throw new Exception("atlas_numeros_fuera_de_cuba");
            }
        }
    }

    public static File provinceDir(Context ctx, String prov) {
        // Each province has its own directory under the app's files directory, in atlas/<prov>.
        return new File(new File(ctx.getFilesDir(), "atlas"), prov);
    }

    /** provinceDir under the name MapRepository calls. */
    public static File atlasFile(Context ctx, String prov) {
        return provinceDir(ctx, prov);
    }

    /**
     * Directory holding, per version hash, the manifest (.json), its byte count (.bytes) and the
     * numbers (.num) and search (.busca) records.
     */
    public static File catalogDir(File root) {
        return new File(root, "");
    }

    /**
     * Parts are named by their content hash, so versions that share a part share its file.
     */
    public static File partFile(File root, String sha) {
        return new File(new File(root, "partes"), sha + ".bin");
    }

    public static String sha256Hex(byte[] bytes) throws IOException, NoSuchAlgorithmException {
        // The digest covers the whole array; its text form is what every size-and-hash check in
        // this class compares with the hashes from manifests and records.
        byte[] digestBytes = MessageDigest.getInstance("SHA-256").digest(bytes);
        StringBuilder hex = new StringBuilder();
        hex.append((CharSequence) "");
        int count = 0;
        for (byte b : digestBytes) {
            if (++count > 1) {
                hex.append((CharSequence) "");
            }
            hex.append((CharSequence) String.format("", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
        }
        hex.append((CharSequence) "");
        return hex.toString();
    }

    public static boolean isPartValid(File file, String sha, long bytes) {
        boolean z = false;
        // The size check comes first so files of the wrong length are never read; a read or hash
        // error counts as invalid.
        if (file.isFile() && file.length() == bytes) {
            boolean hashOk = false;
            try {
                hashOk = Intrinsics.areEqual(sha256Hex(FilesKt.readBytes(file)), sha);
            } catch (Exception exception) {
            }
            if (hashOk) {
                z = true;
            }
        }
        return z;
    }

    public static Manifest parseAtlasManifest(byte[] raw, String sha, String prov, long expectedBytes) throws Exception {
        // Checks run in order: hash format, content hash, format, province, byte count equal to
        // the catalog's, then parts. JSON getters throw JSONException when a required field is
        // missing.
        if (!isSha256Hex(sha)) {
            throw new Exception("atlas_v_invalida");
        }
        if (!Intrinsics.areEqual(sha256Hex(raw), sha)) {
            throw new Exception("atlas_manifiesto_corrupto");
        }
        JSONObject json = new JSONObject(new String(raw, Charsets.UTF_8));
        int schemaFormat = json.optInt("formato", -1);
        if (!SUPPORTED_FORMATS.contains(schemaFormat)) {
            throw new Exception("atlas_formato_desconocido");
        }
        if (!Intrinsics.areEqual(json.optString(""), prov)) {
            throw new Exception("atlas_otra_provincia");
        }
        long zipBytes = json.optLong("bytes", -1L);
        if (zipBytes != expectedBytes) {
            throw new Exception("atlas_bytes_no_cuadran");
        }
        JSONArray parts = json.getJSONArray("partes");
        JSONArray sectorSets = json.getJSONArray("sectores");
        // parts and sectores must be non-empty and of equal length, because index i of one
        // describes index i of the other.
        if (parts.length() != sectorSets.length() || parts.length() == 0) {
            throw new Exception("atlas_partes_no_cuadran");
        }
        ArrayList manifestParts = new ArrayList<>();
        ArrayList allSectors = new ArrayList<>();
        HashSet uniqueSectors = new HashSet<>();
        int partCount = parts.length();
        for (int index = 0; index < partCount; index++) {
            JSONArray part = parts.getJSONArray(index);
            String partSha = part.getString(0);
            long partBytes = part.getLong(1);
            // Each part needs a well-formed hash and a size between 1 and 2097152 bytes.
            if (!isSha256Hex(partSha) || partBytes <= 0L || partBytes > 2097152L) {
                throw new Exception("atlas_parte_invalida");
            }
            manifestParts.add(new Pair(partSha, Long.valueOf(partBytes)));

            JSONArray partSectors = sectorSets.getJSONArray(index);
            ArrayList sectors = new ArrayList<>(partSectors.length());
            int sectorCount = partSectors.length();
            for (int sectorIndex = 0; sectorIndex < sectorCount; sectorIndex++) {
                long blockId = partSectors.getLong(sectorIndex);
                // Block ids must be unique across all parts, so each id maps to exactly one part
                // in loadIndex.
                if (!uniqueSectors.add(blockId)) {
                    throw new Exception("atlas_sector_repetido");
                }
                sectors.add(Long.valueOf(blockId));
            }
            allSectors.add(sectors);
        }
        // When "bloques" is present it must equal the total id count; example: sectores [[1, 2],
        // [3]] requires 3.
        if (json.has("bloques") && json.optInt("bloques") != uniqueSectors.size()) {
            throw new Exception("atlas_bloques_no_cuadran");
        }
        return new Manifest(sha, prov, schemaFormat, manifestParts, allSectors, zipBytes);
    }

    /** Replaces a pointer file through a temporary file and a rename. */
    public static void writePointer(File root, String name, String sha) throws Exception {
        // Also used for the .num and .busca records, whose content is "hash:size" rather than a
        // bare hash.
        root.mkdirs();
        File tmp = new File(root, name + ".nuevo");
        FilesKt.writeText(tmp, sha, Charsets.UTF_8);
        File target = new File(root, name);
        // When the first rename fails, the target is deleted and the rename tried again; between
        // the two steps the pointer is absent and readPointerFile returns null for it.
        if (!tmp.renameTo(target)) {
            target.delete();
            if (!tmp.renameTo(target)) {
                throw new Exception("atlas_no_se_pudo_activar");
            }
        }
    }

    public static Manifest readManifest(File root, String prov, String sha) {
        // Both the manifest and its .bytes record must exist, and the manifest is fully re-parsed
        // and hash-checked; any error, including a bad number in .bytes, returns null.
        try {
            File file = new File(catalogDir(root), sha + ".json");
            File bytesFile = new File(catalogDir(root), sha + ".bytes");
            if (file.isFile() && bytesFile.isFile()) {
                return parseAtlasManifest(FilesKt.readBytes(file), sha, prov, Long.parseLong(StringsKt.trim((CharSequence) FilesKt.readText(bytesFile, Charsets.UTF_8)).toString()));
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean allBlocksPresent(File root, Manifest manifest) {
        // Checks only existence and size, not hashes, because loadIndex runs it on every call.
        for (Object part : manifest.parts) {
            Pair pair = (Pair) part;
            String sha = (String) pair.first;
            long size = ((Number) pair.second).longValue();
            File file = partFile(root, sha);
            if (!file.isFile() || file.length() != size) {
                return false;
            }
        }
        return true;
    }

    public static AdVersionInfo parseNumbersInfo(JSONObject entry) {
        // Numbers are accepted only with format 1, a well-formed hash and a size from 1 to 524288
        // bytes.
        JSONObject numbers = entry.optJSONObject("numeros");
        if (numbers != null && numbers.optInt("formato", -1) == 1) {
            String sha = numbers.optString("");
            long size = numbers.optLong("bytes", -1L);
            if (isSha256Hex(sha) && size > 0L && size <= 524288L) {
                return new AdVersionInfo(size, sha);
            }
        }
        return null;
    }

    public static AdSearchItem parseSearchInfo(JSONObject entry) {
        // Search data is accepted only with format 1, a well-formed hash and a size from 1 to
        // 3145728 bytes.
        JSONObject search = entry.optJSONObject("busca");
        if (search != null && search.optInt("formato", -1) == 1) {
            String sha = search.optString("");
            long size = search.optLong("bytes", -1L);
            if (isSha256Hex(sha) && size > 0L && size <= 3145728L) {
                return new AdSearchItem(size, sha);
            }
        }
        return null;
    }

    /**
     * A version's .num record names the numbers document, and the document itself lives in
     * num/<hash>.json, so versions can share one file.
     */
    public static File numbersFile(File root, String sha) {
        return new File(catalogDir(root), sha + ".num");
    }

    public static File searchFile(File root, String sha) {
        return new File(catalogDir(root), sha + ".busca");
    }

    public static File numbersJsonFile(File root, String sha) {
        return new File(new File(root, "num"), sha + ".json");
    }

    public static File busFile(File root, String sha) {
        return new File(new File(root, "bus"), sha + ".json");
    }

    public static boolean isNumbersFileValid(File root, AdVersionInfo info) {
        // Valid means the file exists, has the recorded size and hashes to the recorded value.
        File file = numbersJsonFile(root, info.version);
        boolean z = false;
        if (file.isFile() && file.length() == info.sizeBytes) {
            boolean hashOk = false;
            try {
                hashOk = Intrinsics.areEqual(sha256Hex(FilesKt.readBytes(file)), info.version);
            } catch (Exception e) {
            }
            if (hashOk) {
                z = true;
            }
        }
        return z;
    }

    public static boolean isSearchFileValid(File root, AdSearchItem item) {
        File file = busFile(root, item.payload);
        boolean z = false;
        if (file.isFile() && file.length() == item.byteCount) {
            boolean hashOk = false;
            try {
                hashOk = Intrinsics.areEqual(sha256Hex(FilesKt.readBytes(file)), item.payload);
            } catch (Exception e) {
            }
            if (hashOk) {
                z = true;
            }
        }
        return z;
    }

    public static void storeNumbersData(File root, String sha, AdVersionInfo info, byte[] raw) throws Exception {
        // An already valid document is not rewritten; in both cases the version's record is
        // written afterwards, so a record never points to a document that is not yet stored.
        boolean valid = isNumbersFileValid(root, info);
        String version = info.version;
        if (!valid) {
            File dir = new File(root, "num");
            dir.mkdirs();
            File tmp = new File(dir, version + ".json.nuevo");
            FilesKt.writeBytes(tmp, raw);
            File target = new File(dir, version + ".json");
            if (!tmp.renameTo(target)) {
                target.delete();
                if (!tmp.renameTo(target)) {
                    tmp.delete();
                    throw new Exception("no_se_pudo_guardar");
                }
            }
        }
        // Example record content: the document hash, a colon, then its size such as 2048.
        writePointer(catalogDir(root), sha.concat(".num"), version + ":" + info.sizeBytes);
    }

    public static void storeSearchData(File root, String sha, AdSearchItem item, byte[] raw) throws Exception {
        // Same steps as storeNumbersData, for the bus directory and the .busca record.
        boolean valid = isSearchFileValid(root, item);
        String payload = item.payload;
        if (!valid) {
            File dir = new File(root, "bus");
            dir.mkdirs();
            File tmp = new File(dir, payload + ".json.nuevo");
            FilesKt.writeBytes(tmp, raw);
            File target = new File(dir, payload + ".json");
            if (!tmp.renameTo(target)) {
                target.delete();
                if (!tmp.renameTo(target)) {
                    tmp.delete();
                    throw new Exception("no_se_pudo_guardar");
                }
            }
        }
        writePointer(catalogDir(root), sha.concat(".busca"), payload + ":" + item.byteCount);
    }

    public static String readPointerFile(File root, String name) {
        // Returns the trimmed content only when it is a well-formed hash; a missing file, read
        // error or malformed content gives null.
        try {
            File pointer = new File(root, name);
            if (pointer.isFile()) {
                String sha = StringsKt.trim((CharSequence) FilesKt.readText(pointer, Charsets.UTF_8)).toString();
                if (isSha256Hex(sha)) {
                    return sha;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static AdVersionInfo readNumbersManifest(File root, String sha) {
        try {
            File file = numbersFile(root, sha);
            if (file.isFile()) {
                // The record must split into exactly two fields, a hash and a size from 1 to
                // 524288, the same range parseNumbersInfo accepts; anything else returns null.
                List fields = StringsKt.split(StringsKt.trim((CharSequence) FilesKt.readText(file, Charsets.UTF_8)).toString(), new char[]{}, false, 0);
                if (fields.size() == 2 && isSha256Hex((String) fields.get(0))) {
                    Number size = StringsKt.toLongOrNull((String) fields.get(1));
                    if (size != null) {
                        long bytes = size.longValue();
                        if (1L > bytes || bytes >= 524289L) {
                            size = null;
                        }
                        if (size != null) {
                            return new AdVersionInfo(size.longValue(), (String) fields.get(0));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static AdSearchItem readSearchManifest(File root, String sha) {
        try {
            File file = searchFile(root, sha);
            if (file.isFile()) {
                List fields = StringsKt.split(StringsKt.trim((CharSequence) FilesKt.readText(file, Charsets.UTF_8)).toString(), new char[]{}, false, 0);
                if (fields.size() == 2 && isSha256Hex((String) fields.get(0))) {
                    // Same parsing as readNumbersManifest, with the search size range of 1 to
                    // 3145728.
                    Number size = StringsKt.toLongOrNull((String) fields.get(1));
                    if (size != null) {
                        long bytes = size.longValue();
                        if (1L > bytes || bytes >= 3145729L) {
                            size = null;
                        }
                        if (size != null) {
                            return new AdSearchItem(size.longValue(), (String) fields.get(0));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static Pair loadSearchEntry(File root, String prov) throws IOException, NoSuchAlgorithmException {
        // Mirrors loadValidNumbers: returns (hash, bytes) of the active version's search document,
        // or deletes the document and its record when the size or hash is wrong.
        AtlasIndex index = loadIndex(root, prov);
        if (index != null) {
            String activeSha = index.settings.version;
            if (activeSha != null) {
                AdSearchItem busca = readSearchManifest(root, activeSha);
                if (busca != null) {
                    byte[] search;
                    try {
                        File file = busFile(root, busca.payload);
                        if (!file.isFile() || file.length() != busca.byteCount) {
                            file = null;
                        }
                        search = file != null ? FilesKt.readBytes(file) : null;
                    } catch (Exception e) {
                        search = null;
                    }
                    if (search != null && Intrinsics.areEqual(sha256Hex(search), busca.payload)) {
                        return new Pair(busca.payload, search);
                    }
                    busFile(root, busca.payload).delete();
                    searchFile(root, activeSha).delete();
                }
            }
        }
        return null;
    }

    public static byte[] readSearch(Context ctx, String prov, String sha) throws IOException, NoSuchAlgorithmException {
        // Returns the search data only when the requested hash equals the installed document's
        // hash.
        if (SUPPORTED_PROVINCES.contains(prov)) {
            File root = provinceDir(ctx, prov);
            if (isSha256Hex(sha)) {
                Pair search = loadSearchEntry(root, prov);
                if (search != null) {
                    if (!Intrinsics.areEqual(search.first, sha)) {
                        search = null;
                    }
                    if (search != null) {
                        return (byte[]) search.second;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the bytes a sync would still need, or null when the province is not in the catalog
     * or its hash is malformed. Numbers and search documents count only when not already valid on
     * disk.
     */
    public static Long estimateDownloadSize(File root, String prov, AssetSource source, DispatchFunction2 read) throws Exception {
        JSONArray catalog = new JSONArray(new String((byte[]) read.invoke("catalogo.json", Integer.valueOf(65536)), Charsets.UTF_8));
        IntRange range = RangesKt.until(0, catalog.length());
        ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (((IntIterator) iterator).hasNext()) {
            entries.add(catalog.getJSONObject(((IntIterator) iterator).nextInt()));
        }
        JSONObject entry = null;
        for (Object candidate : entries) {
            if (Intrinsics.areEqual(((JSONObject) candidate).optString(""), prov)) {
                entry = (JSONObject) candidate;
                break;
            }
        }
        if (entry != null) {
            String sha2 = entry.getString("");
            if (isSha256Hex(sha2)) {
                AdVersionInfo numbers = parseNumbersInfo(entry);
                long missingBytes = 0L;
                long numbersBytes = numbers != null && !isNumbersFileValid(root, numbers) ? numbers.sizeBytes : 0L;
                AdSearchItem search = parseSearchInfo(entry);
                long totalBytes = (search != null && !isSearchFileValid(root, search) ? search.byteCount : 0L) + numbersBytes;
                // An active, enabled version equal to the catalog's with all parts intact needs
                // only the document bytes.
                if (!new File(root, "apagado").isFile() && Intrinsics.areEqual(readPointerFile(root, "activo"), sha2)) {
                    Manifest manifest = readManifest(root, prov, sha2);
                    if (manifest != null && allPartsValid(root, manifest)) {
                        return totalBytes;
                    }
                }
                Manifest bundled = BundleCache.instance.loadManifest(source, prov);
                // When the bundle's manifest is that version, its parts need no download either.
                if (Intrinsics.areEqual(bundled != null ? bundled.version : null, sha2)) {
                    return totalBytes;
                }
                // Otherwise the remote manifest is fetched, and a part counts only if it is
                // neither valid on disk nor held by the bundle with the same hash and size.
                Manifest remote = parseAtlasManifest((byte[]) read.invoke(sha2.concat(".json"), 262144), sha2, prov, entry.getLong("bytes"));
                File file2 = new File(root, "partes");
                HashSet seen = new HashSet<>();
                ArrayList unique = new ArrayList<>();
                for (Object part : remote.parts) {
                    if (seen.add((String) ((Pair) part).first)) {
                        unique.add(part);
                    }
                }
                ArrayList missingParts = new ArrayList<>();
                for (Object part : unique) {
                    Pair pair = (Pair) part;
                    String sha3 = (String) pair.first;
                    long size = ((Number) pair.second).longValue();
                    if (!isPartValid(new File(file2, sha3 + ".bin"), sha3, size)
                            && !BundleCache.instance.containsPart(source, prov, sha3, size)) {
                        missingParts.add(part);
                    }
                }
                for (Object part : missingParts) {
                    missingBytes += ((Number) ((Pair) part).second).longValue();
                }
                return missingBytes + totalBytes;
            }
        }
        return null;
    }

    public static int getSessionCount(File root) {
        int intValue;
        synchronized (SESSION_MONITOR) {
            Integer num = (Integer) SESSION_COUNTS.get(root.getAbsolutePath());
            intValue = num != null ? num.intValue() : 0;
        }
        return intValue;
    }

    public static String atlasUrl(Context ctx, String server) {
        // Trailing slashes are removed before the path is added, so "base/" and "base" both give
        // "base/atlas-local".
        return StringsKt.trimEnd(server, new char[]{'/'}) + "/atlas-local";
    }

    public static AtlasIndex loadIndex(File root, String prov) {
        // Everything runs under the OPEN_INDEXES lock. A switched-off root gives null; a cached
        // index is reused while it is still the active version and its part files are present.
        synchronized (OPEN_INDEXES) {
            if (!new File(root, "apagado").isFile()) {
                String activeSha = readPointerFile(root, "activo");
                String absolutePath = root.getAbsolutePath();

                AtlasIndex cached = (AtlasIndex) OPEN_INDEXES.get(absolutePath);
                if (cached != null && Intrinsics.areEqual(cached.settings.version, activeSha) && allBlocksPresent(root, cached.settings)) {
                    return cached;
                }
                // The active version is tried first, then the previous one; only an active index
                // is cached, so an index built from the previous version is rebuilt on each call.
                List candidates = CollectionsKt.listOfNotNull(new String[]{activeSha, readPointerFile(root, "anterior")});
                for (Object candidate : candidates) {
                    String sha = (String) candidate;
                    Manifest manifest = readManifest(root, prov, sha);
                    if (manifest == null || !allBlocksPresent(root, manifest)) {
                        continue;
                    }
                    // maps every block id to the part that holds it
                    HashMap pending = new HashMap<>();
                    int index = 0;
                    for (Object part : manifest.parts) {
                        String partSha = (String) ((Pair) part).first;
                        // sectors.get(index) is the id list of the part at the same position,
                        // matching the manifest's parallel lists.
                        for (Number blockId : (Iterable<Number>) manifest.sectors.get(index)) {
                            pending.put(blockId.longValue(), partSha);
                        }
                        index++;
                    }
                    AtlasIndex built = new AtlasIndex(root, manifest, pending);
                    if (Intrinsics.areEqual(sha, activeSha)) {
                        OPEN_INDEXES.put(absolutePath, built);
                    }
                    return built;
                }
                return null;
            }
        }
        return null;
    }

    /** download under the name DispatchFunction2 calls. */
    public static final byte[] downloadBytes(StopGuard token, String url, int maxBytes) {
        return download(token, url, maxBytes);
    }

    public static final byte[] download(StopGuard token, String url, int maxBytes) {
        // Checks the token before connecting, then stores the call in token.job so a cancellation
        // can abort it. A token already cancelled by then cancels the call at once.
        try {
            if (!token.isActive()) {
                throw new Exception("cancelada");
            }
            OkHttpClient client = ApiClient.retryClient;
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();
            Request request = builder.build();
            Call call = client.newCall(request);
            token.job = call;
            if (token.cancelled) {
                call.cancel();
            }
            Response response;
            try {
                response = call.execute();
            } catch (Exception e) {
                // A failure while the token is cancelled is reported as "cancelada" rather than as
                // the network error.
                throw token.cancelled ? new Exception("cancelada") : e;
            }
            byte[] bytes;
            try {
                if (!response.isSuccessful()) {
                    throw new Exception("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new Exception("sin_cuerpo");
                }
                long contentLength = body.contentLength();
                long limit = maxBytes;
                // contentLength is -1 when the server gives no length; then only the limit checked
                // while reading applies.
                if (contentLength > limit) {
                    throw new Exception("atlas_demasiado_grande");
                }
                // The buffer is sized from a known length within the limit; otherwise it starts at
                // 32768 bytes.
                ByteArrayOutputStream output = new ByteArrayOutputStream(1L <= contentLength && contentLength <= limit ? (int) contentLength : 32768);
                InputStream input = body.source().inputStream();
                try {
                    byte[] buffer = new byte[32768];
                    while (true) {
                        int read;
                        try {
                            read = input.read(buffer);
                        } catch (Exception e) {
                            throw token.cancelled ? new Exception("cancelada") : e;
                        }
                        if (read == -1) {
                            break;
                        }
                        // Cancellation is also checked after each read, so a long body stops
                        // early.
                        if (!token.isActive()) {
                            throw new Exception("cancelada");
                        }
                        output.write(buffer, 0, read);
                        if (output.size() > maxBytes) {
                            throw new Exception("atlas_demasiado_grande");
                        }
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(input, e);
                    throw e;
                }
                input.close();
                bytes = output.toByteArray();
            } catch (Throwable e) {
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            response.close();
            return bytes;
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, propagates unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast to the type variable lets a checked exception leave a method that does
     * not declare it; nothing is wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
