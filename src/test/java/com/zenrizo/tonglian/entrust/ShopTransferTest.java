/*
 * Posts a shop transfer from the Home tab's 我要转铺 form and checks its refusals and photo grid.
 * Before each job, a one-picture gallery is made and its folder put in the system property that
 * the picture picker reads. addPhoto taps the grid's last tile (the add tile) and waits for one
 * more item and a loading dialog that has closed. The grid holds up to nine photos plus the add
 * tile. A photo whose upload is refused can still be deleted.
 */
package com.zenrizo.tonglian.entrust;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.mine.transfer.EntrustShopTransferActivity;
import com.zenrizo.tonglian.ui.shop.AppointSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTransferTest extends EntrustTestBase {

    /** The gallery the picture picker reads: one small picture. */
    @Before
    public void gallery() throws Exception {
        // A new temporary folder each run, so one job's pictures never reach another's.
        File folder = Files.createTempDirectory("gallery").toFile();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "shop.png"))) {
            // An 8×8 PNG keeps the upload small.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("tonglian.gallery", folder.getPath());
        // Granted up front so the picker does not stop to ask for camera or storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Home's 我要转铺: type, region, address, rent, contact and a photo are posted as my transfer. */
    @Test
    public void postTransferFromHome() throws Exception {
        EntrustShopTransferActivity form = open(launch(false).findViewById(R.id.tvMyRent), EntrustShopTransferActivity.class);
        form.findViewById(R.id.rlYetai).performClick();
        pick("餐饮");
        form.findViewById(R.id.rlArea).performClick();
        // Only a province and a district are picked; the field below also shows the city between
        // them.
        pick("广东省");
        pick("天河区");
        pick("确定");
        // The region is shown with spaces, while the backend address below joins the parts with
        // none.
        assertEquals("广东省 广州市 天河区", ((EditText) form.findViewById(R.id.etArea)).getText().toString());
        ((EditText) form.findViewById(R.id.etAddress)).setText("天河路100号");
        ((EditText) form.findViewById(R.id.etExceptRent)).setText("30000");
        ((EditText) form.findViewById(R.id.etCallName)).setText("林先生");
        addPhoto(form);
        Intent done = started(form.findViewById(R.id.tvCommit));
        assertEquals(AppointSuccessActivity.class.getName(), done.getComponent().getClassName());
        // from_key tells AppointSuccessActivity that a transfer was posted.
        assertEquals("from_transfer", done.getStringExtra("from_key"));
        String mine = post("api/subletList");
        // The stored address joins region and street, and the photo's path shows that it was
        // uploaded.
        assertTrue(mine, mine.contains("广东省广州市天河区天河路100号") && mine.contains("static/upload/"));
    }

    /** Missing fields are refused in screen order; no photo is refused; a tenth photo is refused. */
    @Test
    public void missingFieldsAndPhotoCap() throws Exception {
        EntrustShopTransferActivity form = open(launch(false).findViewById(R.id.tvMyRent), EntrustShopTransferActivity.class);
        View commit = form.findViewById(R.id.tvCommit);
        // Each refusal names the first missing field in screen order, so the steps fill them top
        // to bottom.
        refused(commit, "请选择经营业态");
        form.findViewById(R.id.rlYetai).performClick();
        pick("零售");
        refused(commit, "请选择所在区域");
        form.findViewById(R.id.rlArea).performClick();
        // Confirming the region popup with no picks still fills the region, as the next refusal
        // concerns the address.
        pick("确定");
        refused(commit, "请输入详细地址");
        ((EditText) form.findViewById(R.id.etAddress)).setText("南京东路1号");
        refused(commit, "请输入期望租金");
        ((EditText) form.findViewById(R.id.etExceptRent)).setText("20000");
        refused(commit, "请输入联系人");
        ((EditText) form.findViewById(R.id.etCallName)).setText("林先生");
        ((EditText) form.findViewById(R.id.etPhone)).setText("");
        refused(commit, "请输入联系电话");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13800000000");
        refused(commit, "请上传相关图片");
        for (int i = 0; i < 9; i++) addPhoto(form);
        // Nine photos is the cap, so tapping the add tile again is refused.
        refused(addTile(form), "最多只能上传9张照片");
        // Ten items: nine photos plus the add tile.
        assertEquals(10, ((RecyclerView) form.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** A photo whose upload is refused (the login went stale) can still be taken off the grid. */
    @Test
    public void photoWithRefusedUploadCanBeDeleted() throws Exception {
        EntrustShopTransferActivity form = open(launch(false).findViewById(R.id.tvMyRent), EntrustShopTransferActivity.class);
        // The token is made stale before the photo is added, so its upload is refused.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("userToken", "stale").commit();
        addPhoto(form);
        toast("登录已失效，请重新登录");
        RecyclerView grid = form.findViewById(R.id.recyclerView);
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_image));
        // Deleting leaves only the add tile, a count of 1.
        idleUntil(() -> grid.getAdapter().getItemCount() == 1);
    }

    /** Picks a photo through the add tile and waits for its upload. */
    static void addPhoto(EntrustShopTransferActivity form) {
        // Takes the item count first, so the wait below knows the grid has grown by exactly one.
        RecyclerView grid = form.findViewById(R.id.recyclerView);
        int count = grid.getAdapter().getItemCount();
        addTile(form).performClick();
        // A loading dialog that exists but no longer shows means the upload has finished.
        idleUntil(() -> grid.getAdapter().getItemCount() == count + 1
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    static View addTile(EntrustShopTransferActivity form) {
        RecyclerView grid = form.findViewById(R.id.recyclerView);
        // The add tile is always the grid's last item.
        int last = grid.getAdapter().getItemCount() - 1;
        // Scrolling first makes the tile's view holder bound, since
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        grid.scrollToPosition(last);
        idleUntil(() -> grid.findViewHolderForAdapterPosition(last) != null);
        return grid.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.iv_selected_image);
    }
}
