/*
 * Routes method calls for one of three channels by kind. Kind 0 goes to onFilesCall, kind 1 goes
 * to the activity's update handler, and every other kind answers only setIconTheme. Calls that
 * need a picker or background work leave the result for the activity or the executor to answer
 * later. Every other call answers at once.
 */
package bridge;

import android.content.Intent;

import app.tasks.MultiTaskRunnable;

import ca.p_2;

import com.beldador.nuar.NuarActivity;

import da.o_2;
import da.q_2;

import replies.Reply;

import storage.StorageHelper;

/** Answers the calls of one channel: kind 0 "nuar/files", 1 "nuar/update", 2 "nuar/system". */
public final class ChannelHandler implements q_2 {
    public final NuarActivity activity;
    public final int kind;

    public ChannelHandler(NuarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(o_2 call, p_2 result) {
        switch (kind) {
            case 0:
                onFilesCall(call, result);
                break;
            case 1:
                NuarActivity.handleUpdateCall(activity, call, result);
                break;
            default:
                if ("setIconTheme".equals(call.a)) {
                    // Applied when the user leaves the app or the activity finishes.
                    activity.pendingIconTheme = (String) call.a("theme");
                    result.success(null);
                } else {
                    result.notImplemented();
                }
                break;
        }
    }

    private void onFilesCall(o_2 call, p_2 result) {
        switch (call.a) {
            case "pickFile":
                activity.pendingPickResult = result;
                // The result is stored before launching so that it is on hand when request code
                // 7301 comes back. CATEGORY_OPENABLE limits the picker to documents that can be
                // opened as streams, of any type.
                activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 7301);
                break;
            case "pickFolder":
                activity.pendingFolderResult = result;
                // Uses its own request code, 7302, so its answer is kept apart from a file pick.
                activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 7302);
                break;
            case "exportFile":
                // exportFile runs through runAsync with the same result.
                activity.runAsync(result, () -> NuarActivity.exportFile(activity, call));
                break;
            case "delete":
                StorageHelper helper = new StorageHelper(activity.getNuarDirectory(), activity);
                // Deletion runs on the activity's executor. The helper is built for each call over
                // the activity's directory, and the result is wrapped in a Reply.
                activity.executor.execute(new MultiTaskRunnable(helper, call.a("name"), new Reply(result), 27));
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}
