package app.driver2;

import java.io.File;

/**
 * Prepares a photo for upload. Names passing the ".jpg" check are wrapped straight into a
 * BinaryPayload. Any other file is decoded with decodeForUpload.
 */
public final class JpgSaver extends Y0.h_2 implements e1.p_2 {
    public final File $dir;
    public final File $src;
    public final String $name;

    public JpgSaver(File file, File file2, String str, W0.c_2 continuation) {
        super(2, continuation);
        this.$dir = file;
        this.$src = file2;
        this.$name = str;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 coroutineScope = (n1.p_2) obj;
        return ((JpgSaver) i((W0.c_2) obj2, coroutineScope)).j(S0.i_2.a);
    }

    @Override
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        File file = this.$dir;
        File file2 = this.$src;
        String str = this.$name;
        return new JpgSaver(file, file2, str, continuation);
    }

    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        PhotoQueue photoQueue = PhotoQueue.INSTANCE;
        String str = this.$name;
        File file = this.$src;
        if (m1.p_2.y(str, ".jpg")) {
            EmptyState emptyState;
            try {
                return new BinaryPayload(c1.j_2.v(file));
            } catch (OutOfMemoryError unused) {
                emptyState = EmptyState.secondary;
            } catch (Exception unused2) {
                emptyState = EmptyState.primary;
            }
            return emptyState;
        }
        // The decode result is returned whether or not a jpg copy gets written.
        DecodeResult binaryPayload = DriverUtils.decodeForUpload(file);
        if (binaryPayload instanceof BinaryPayload) {
            String strBaseName = PhotoQueue.baseName(str);
            String strParseTimestamp = PhotoQueue.parseTimestamp(str);
            String strBuildJpgName = PhotoQueue.buildJpgName(strParseTimestamp, strBaseName);
            // If no jpg name can be built from the file name, no copy is written and the source
            // stays.
            if (strBuildJpgName != null) {
                // The directory is created on demand. If that fails, the source file is kept.
                File file2 = this.$dir;
                // the original file is removed only once the jpg copy is stored
                if ((file2.isDirectory() || file2.mkdirs()) && ImageFiles.save(new File(file2, strBuildJpgName), new RouteLabelMapper(3, binaryPayload)) == SlotResult.OK) {
                    file.delete();
                }
            }
        }
        return binaryPayload;
    }
}
