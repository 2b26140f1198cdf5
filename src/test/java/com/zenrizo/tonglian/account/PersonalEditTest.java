/*
 * Tests editing the personal profile against the backend. The first test renames the user and sets
 * the sex through PersonalInfoEditActivity, then checks the updated values on
 * PersonalInfoActivity. The second test picks an avatar from a gallery folder, performs the crop
 * step itself, and checks that the uploaded image can be fetched from the backend.
 */
package com.zenrizo.tonglian.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.RadioGroup;

import com.soundcloud.android.crop.CropImageActivity;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.mine.personal.PersonalHeadPicActivity;
import com.zenrizo.tonglian.ui.mine.personal.PersonalInfoActivity;
import com.zenrizo.tonglian.ui.mine.personal.PersonalInfoEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalEditTest extends AccountTestBase {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void editNickAndSex() {
        login();
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = controller.get();
        click(info, R.id.rlNick);
        PersonalInfoEditActivity nick = next(info, PersonalInfoEditActivity.class);
        // The nickname is typed with a space, but the info screen is expected to show 小林 without
        // it.
        type(nick, R.id.etEdit, "小 林");
        click(nick, R.id.tvSave);
        idleUntil(nick::isFinishing);
        assertEquals("修改成功", toast());
        idleUntil(() -> screenText(info).contains("小林"));
        click(info, R.id.rlSex);
        PersonalInfoEditActivity sex = next(info, PersonalInfoEditActivity.class);
        ((RadioGroup) sex.findViewById(R.id.rgSex)).check(R.id.rbSexFemale);
        click(sex, R.id.tvSave);
        idleUntil(sex::isFinishing);
        // Pausing and resuming the info screen makes it show the saved profile again, so the check
        // below sees the new sex.
        controller.pause().resume();
        // The screen's texts are checked in order: nickname, phone, then sex.
        assertTrue(screenText(info).contains("小林\n13800000000\n女"));
    }

    @Test
    public void changeAvatarFromAlbumWithSquareCrop() throws Exception {
        File picture = new File(mFolder.newFolder("gallery"), "a.png");
        // The decoded bytes are written as a.png in a temporary gallery folder, and the property
        // on the next line points the app at that folder.
        Files.write(picture.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AAAAwgDBUl5XUQAAAABJRU5ErkJggg=="));
        System.setProperty("tonglian.gallery", picture.getParent());
        // The camera and storage permissions are granted before the avatar screen opens.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        login();
        Activity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info, R.id.rlHeader);
        PersonalHeadPicActivity head = next(info, PersonalHeadPicActivity.class);
        click(head, R.id.ll_photo_album);
        // android-crop's screen gets the picked picture; here the test does its square crop
        Intent crop = nextIntent(head, CropImageActivity.class.getName());
        // The crop request must take the picked gallery file as its input.
        assertEquals(Uri.fromFile(picture), crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is copied to the output path that the crop request names, as if the crop
        // screen had written it there.
        Files.copy(picture.toPath(), new File(output.getPath()).toPath());
        shadowOf(head).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // String.valueOf turns a missing head URL into "null", so the wait continues until the
        // stored URL points at the backend's static/head/ path.
        idleUntil(() -> String.valueOf(UserInfoUtils.getUserHead(mApp)).startsWith(server.url() + "static/head/"));
        HttpURLConnection avatar = (HttpURLConnection) new URL(UserInfoUtils.getUserHead(mApp)).openConnection();
        // Fetching the stored URL checks that the backend really serves the uploaded avatar.
        assertEquals(200, avatar.getResponseCode());
    }
}
