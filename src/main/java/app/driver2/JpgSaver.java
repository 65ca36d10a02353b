/*
 * A coroutine body that produces upload bytes for a queued photo file. A name already ending in
 * .jpg is read as is, and failures map to an EmptyState. Any other file goes through
 * DriverUtils.decodeForUpload. On success, a jpg named from the base name and timestamp parsed
 * from the original name is written atomically into the directory. The decode or read result is
 * returned in every case.
 */
package app.driver2;

import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class JpgSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $dir;
    public final File $src;
    public final String $name;

    public JpgSaver(File file, File file2, String str, Continuation continuation) {
        super(2, continuation);
        this.$dir = file;
        this.$src = file2;
        this.$name = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // create builds a fresh instance bound to the given continuation, then runs its body with
        // Unit as the start value.
        return ((JpgSaver) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        File file = this.$dir;
        File file2 = this.$src;
        String str = this.$name;
        return new JpgSaver(file, file2, str, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure handed in as the start value before any work.
        ResultKt.throwOnFailure(obj);
        PhotoQueue photoQueue = PhotoQueue.INSTANCE;
        String str = this.$name;
        File file = this.$src;
        // The match is case-sensitive, so a name ending in .JPG takes the decode path.
        if (StringsKt.endsWith(str, ".jpg", false)) {
            EmptyState emptyState;
            try {
                return new BinaryPayload(FilesKt.readBytes(file));
            } catch (OutOfMemoryError unused) {
                emptyState = EmptyState.secondary;
            } catch (Exception unused2) {
                emptyState = EmptyState.primary;
            }
            return emptyState;
        }
        DecodeResult binaryPayload = DriverUtils.decodeForUpload(file);
        // A result other than BinaryPayload is returned without writing or deleting anything.
        if (binaryPayload instanceof BinaryPayload) {
            String strBaseName = PhotoQueue.baseName(str);
            long strParseTimestamp = PhotoQueue.parseTimestamp(str);
            String strBuildJpgName = PhotoQueue.buildJpgName(strParseTimestamp, strBaseName);
            // A null name from buildJpgName skips the save and keeps the source file.
            if (strBuildJpgName != null) {
                File file2 = this.$dir;
                // the original file is removed only once the jpg copy is stored
                if ((file2.isDirectory() || file2.mkdirs()) && ImageFiles.writeAtomically(new File(file2, strBuildJpgName), new DispatchFunction(3, binaryPayload)) == SlotResult.OK) {


                    // The boolean from delete is not checked. The payload is returned whether or
                    // not the source was removed.
                    file.delete();
                }
            }
        }
        return binaryPayload;
    }
}
