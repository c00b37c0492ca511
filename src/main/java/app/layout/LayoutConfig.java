package app.layout;

import typing.AddressMapTarget;

import parsing.TreeValue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import factory.TypeModule;

import tokens.TypeToken;

import mapping.MessageMapper;

import storage.IRandomAccessFile;

import logging.LogFactory;

public final class LayoutConfig {

    public static final MessageMapper mapper;


    public LinkedHashMap layout = new LinkedHashMap<>();

    // Initialize the shared mappers
    static {
        mapper = new MessageMapper(new TypeModule());
        MessageMapper objectMapper = new MessageMapper();
    }

    /**
     * Load the map layout config
     *
     * @param metaRootDir  root dir that contains kiki_deserialization_config file
     * @return             The map layout config, or null if it could not be read
     */
    public static LayoutConfig load(String metaRootDir) {
        // Read raw data of base64 file
        try {
            // The file must be URL-safe base64. A missing file or standard-alphabet data throws,
            // and load then returns null.
            byte[] rawData = Files.readAllBytes(
                    new File(metaRootDir, "kiki_deserialization_config").toPath()
            );
            // Decode from base64
            byte[] data = Base64.getUrlDecoder().decode(rawData);

            // Parse layout
            TypeToken<Map<String, Object>> typeToken = new TypeToken<Map<String, Object>>(){};
            mapper.assertNotNull(data, "src");
            TreeValue parser = mapper.factory.createParser(data);
            AddressMapTarget typeFactory = mapper.typeFactory;
            Map<String, Object> layoutMaps = (Map) mapper.readMapAndClose(
                    parser,
                    typeFactory.resolveType(null, typeToken.type, AddressMapTarget.EMPTY_BINDINGS)
            );
            // The result holds only the two computed keys. Other top-level entries of the parsed
            // config are dropped.
            LinkedHashMap<String, Object> layout = assignOffsets(layoutMaps);

            // return the final config
            LayoutConfig mapLayoutConfig = new LayoutConfig();

            mapLayoutConfig.layout = layout;

            return mapLayoutConfig;
        } catch (Exception e) {
            // Log the failure and fall through to null
            LogFactory.getLogger(LayoutConfig.class).error(null, e);
        }
        // This is reached only after an exception, so callers must handle null.
        return null;
    }

    /**
     * Read the flag values from flag bytes.
     * Flags are inferred from the bit state
     * @param  randomAccessFile  The file to read from
     * @param  offset            The starting offset of the record
     * @param  layout            The layout of the feature group
     * @return The flag values
     */
    public static LinkedHashSet readFlags(
            IRandomAccessFile randomAccessFile,
            int offset,
            Map layout) {
        Integer byteOffset = (Integer) layout.get("rByteOffSet");
        Integer byteLength = (Integer) layout.get("byteLength");
        // The offset is relative to the record start. The group must carry an offset from
        // assignOffsets, or unboxing fails.
        int bitFlagFileOffset = offset + byteOffset;

        // Read the entire flag bytes
        int byteSize = byteLength;
        byte[] bitFlagData = new byte[byteSize];
        randomAccessFile.read(byteSize, bitFlagFileOffset, bitFlagData);
        for (int b = 0; b < bitFlagData.length; ++b) {
            byte ignored = bitFlagData[b];
        }

        // Parse the flag to determine them one by one
        LinkedHashSet<String> flags = new LinkedHashSet<>();
        // Flags keep bitLayout order, and a repeated name is kept once.
        for (Map<String, Object> bitLayoutEntry : (List<Map<String, Object>>) layout.get("bitLayout")) {
            String name = (String) bitLayoutEntry.get("name");
            Integer position = (Integer) bitLayoutEntry.get("position");
            // Example: position 11 gives byte 1, bit 3. Positions must stay below byteLength * 8.
            int byteIndex = position / 8;
            int bitIndex = position % 8;
            // Bit 0 is the least significant bit of each byte.
            boolean isBitOne = (bitFlagData[byteIndex] & (1 << bitIndex)) != 0;
            if (isBitOne) {
                flags.add(name);
            }
        }
        return flags;
    }

    /**
     * Assign starting offset to supported fields
     * @param  layout The whole map layout
     * @return map layout where supported fields have correct offset
     */
    public static LinkedHashMap<String, Object> assignOffsets(Map<String, Object> layout) {
        int currentOffset = 0;
        List<Map> featureGroups = new ArrayList<>();
        // Missing keys throw here, and load turns that into a null result.
        for (Map group : (List<Map>) ((Map) layout.get("fileLayout")).get("featureGroup")) {
            Integer length = (Integer) group.get("byteLength");
            String format = (String) group.get("format");
            if (FormatNames.supportedFormats.contains(format)) {
                featureGroups.add(group);
                // This writes the offset into the caller's group map in place.
                group.put("rByteOffSet", currentOffset);
            }
            // Unsupported groups still advance the offset. Example: lengths 4 then 2 give the
            // second group offset 4 and a total of 6.
            currentOffset+=length;
        }
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put("rAvailableFeatureGroups", featureGroups);
        result.put("rByteLengthPerEdge", currentOffset);
        return result;
    }
}
