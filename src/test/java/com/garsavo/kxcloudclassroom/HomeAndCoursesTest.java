/*
 * Drives the app's screens end to end on a phone-sized configuration. Each test logs in through
 * the shared support, builds activities with Robolectric, waits on the main looper until backend
 * answers appear, and then checks the shown text or the started intent. Views are found by their
 * exact visible text through find, which walks only shown views, so a reworded or hidden label
 * makes a lookup return null. Several static helpers here are imported by CourseBuyingTest, so
 * changing them changes both classes. The paged-list tests add courses over plain HTTP and pull
 * lists with synthetic touch events.
 */
package com.garsavo.kxcloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Backend;

import com.garsavo.kxcloudclassroom.bean.MyDownLoad;
import com.garsavo.kxcloudclassroom.greendao.MyDownLoadDao;
import com.garsavo.kxcloudclassroom.net.AppNetProvider;
import com.garsavo.kxcloudclassroom.ui.activity.ChooseFriendsActivity2;
import com.garsavo.kxcloudclassroom.ui.activity.CloudCoachActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CloudTeacherActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CourseDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.DownloadCenterActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ExperiencePlacesActivity;
import com.garsavo.kxcloudclassroom.ui.activity.HomeCourseDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MainActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyDownLoadActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MyUploadCourseActivity;
import com.garsavo.kxcloudclassroom.ui.activity.OutsideResourcesActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SaleRecordActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ScreenActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SearchActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SearchCourseResultActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SendVideoToServceActivity;
import com.garsavo.kxcloudclassroom.ui.activity.TeacherDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.fragment.MyUploadCloudTeacherFragment;
import com.garsavo.kxcloudclassroom.uitls.OssManager;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.webView.BrowserActivity;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The home tab, the course lists and details, uploads, experience places,
 * outside resources and downloads; and the rules of paged lists and of the download store. Buying is
 * in CourseBuyingTest. Run on a phone's screen, so that a pay screen shows all its pay types.
 */
@Config(qualifiers = "w360dp-h760dp")
public class HomeAndCoursesTest extends AppTestSupport {

    @Test
    public void homeTabShowsTheBackendsCoursesAndOpensThem() throws Exception {
        // MainActivity is built from the intent that LoginActivity started, so it opens as it
        // would after a real login. The wait covers the home data arriving from the backend.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(STUDENT, PASSWORD)).setup().get();
        waitUntil(() -> shown(main, "小学数学思维辅导") != null);
        assertNotNull(shown(main, "三年级数学：两位数乘法"));
        assertNotNull(shown(main, "王老师"));

        // The banner pages are the pager's children, in order. The first opens course 101. The
        // second opens the about page, passed as a browser address under the configured base URL.
        ViewPager banners = main.findViewById(R.id.viewPager);
        banners.getChildAt(0).performClick();
        assertEquals(101, shadowOf(main).getNextStartedActivity().getIntExtra("courseId", 0));
        banners.getChildAt(1).performClick();
        assertEquals(System.getProperty(AppNetProvider.BASE_URL_KEY) + "/files/pages/about.html",
                shadowOf(main).getNextStartedActivity().getStringExtra("param_url"));
        // The coach course opens its details with type 1. The teacher's name opens
        // TeacherDetailsActivity, with the teacher's id in the id extra.
        tap(shown(main, "小学数学思维辅导"));
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeCourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(103, course.getIntExtra("courseId", 0));
        assertEquals(1, course.getIntExtra("type", 0));
        tap(shown(main, "王老师"));
        Intent teacher = shadowOf(main).getNextStartedActivity();
        assertEquals(TeacherDetailsActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(1, teacher.getIntExtra("id", 0));
    }

    @Test
    public void courseListsSearchAndScreeningShowTheMatchingCourses() throws Exception {
        logIn(STUDENT, PASSWORD);
        CloudTeacherActivity teachers = Robolectric.buildActivity(CloudTeacherActivity.class).setup().get();
        waitUntil(() -> shown(teachers, "三年级数学：认识分数（体验课）") != null);
        // In the default order the multiplication course sits above the fractions trial course.
        // The coach course is absent from this list.
        assertTrue(above(teachers, "三年级数学：两位数乘法", "三年级数学：认识分数（体验课）"));
        assertNull(shown(teachers, "小学数学思维辅导"));
        // The sort button opens a popup window. Its cheap option reloads the list, and the wait
        // polls until the two courses have swapped places, rather than sleeping for a fixed time.
        click(teachers, R.id.btnSort);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnCheap).performClick();
        waitUntil(() -> shown(teachers, "三年级数学：两位数乘法") != null && above(teachers, "三年级数学：认识分数（体验课）", "三年级数学：两位数乘法"));
        CloudCoachActivity coaches = Robolectric.buildActivity(CloudCoachActivity.class).setup().get();
        waitUntil(() -> shown(coaches, "小学数学思维辅导") != null);
        assertNull(shown(coaches, "三年级数学：两位数乘法"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A search for the word matches only the fractions course, whose row opens course 102.
        type(search, R.id.editSearch, "分数");
        click(search, R.id.textViewRigth);
        waitUntil(() -> shown(search, "三年级数学：认识分数（体验课）") != null);
        assertNull(shown(search, "三年级数学：两位数乘法"));
        tap(shown(search, "三年级数学：认识分数（体验课）"));
        Intent course = shadowOf(search).getNextStartedActivity();
        assertEquals(HomeCourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(102, course.getIntExtra("courseId", 0));
    }

    @Test
    public void screeningByPressListsOnlyItsCourses() throws Exception {
        logIn(STUDENT, PASSWORD);
        // The filter rows load from the backend. Tapping the press row opens a wheel, and pick(0)
        // takes its first entry, whose name then shows on the row. Confirming starts the result
        // screen, which carries the filter.
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        waitUntil(() -> shown(screen, "出版社") != null);
        tap(shown(screen, "出版社"));
        pick(0);
        assertNotNull(shown(screen, "人教版"));
        click(screen, R.id.btnSure);
        Intent results = shadowOf(screen).getNextStartedActivity();
        SearchCourseResultActivity found = Robolectric.buildActivity(SearchCourseResultActivity.class, results).setup().get();
        waitUntil(() -> shown(found, "三年级数学：两位数乘法") != null);
        assertNull(shown(found, "小学数学思维辅导"));
        // A 云名师 course opens as one.
        tap(shown(found, "三年级数学：两位数乘法"));
        // The default is -1 here rather than 0, so a missing type extra fails the assert instead
        // of passing as a teacher course.
        assertEquals(0, shadowOf(found).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void screeningByACityWithoutAreasNamesTheCity() throws Exception {
        logIn(STUDENT, PASSWORD);
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        waitUntil(() -> shown(screen, "地区") != null);
        tap(shown(screen, "地区"));
        // The third entry of the area wheel is a city with no areas under it. The row then shows
        // only the province and the city.
        pick(2);
        assertNotNull(shown(screen, "海南省儋州市"));
    }

    @Test
    public void teacherDetailsShowTheTeacherAndTheirCourses() throws Exception {
        logIn(STUDENT, PASSWORD);
        // The teacher screen reads its id from the id extra. It shows the school, the location and
        // the teacher's courses of both types.
        TeacherDetailsActivity teacher = Robolectric.buildActivity(TeacherDetailsActivity.class, new Intent().putExtra("id", 1)).setup().get();
        waitUntil(() -> shown(teacher, "王老师") != null);
        assertNotNull(shown(teacher, "阳光实验小学"));
        assertNotNull(shown(teacher, "北京市北京市海淀区"));
        assertNotNull(shown(teacher, "三年级数学：两位数乘法"));
        tap(shown(teacher, "小学数学思维辅导"));
        Intent course = shadowOf(teacher).getNextStartedActivity();
        assertEquals(103, course.getIntExtra("courseId", 0));
        assertEquals(1, course.getIntExtra("type", 0));
    }

    @Test
    public void courseDetailsShowTheCourseItsPagesAndTakeAComment() throws Exception {
        logIn(STUDENT, PASSWORD);
        // Before buying, the details show the price and a notice in place of the comments, and
        // tapping the teacher opens teacher 1.
        HomeCourseDetailsActivity details = courseDetails(101, 0);
        assertNotNull(shown(details, "三年级     数学（人教版）"));
        assertNotNull(shown(details, "￥30.0/次"));
        assertNotNull(shown(details, "购买课程后即可查看评价"));
        tap(shown(details, "王老师"));
        assertEquals(1, shadowOf(details).getNextStartedActivity().getIntExtra("id", 0));
        // Rebuilt from saved state (a rotation), its pages come back before the course does.
        Robolectric.buildActivity(HomeCourseDetailsActivity.class, details.getIntent()).setup().recreate();

        // A fresh details screen after the balance purchase shows the course's key points. Index 2
        // of the pager holds the comment form.
        buyByBalance(101, 0);
        HomeCourseDetailsActivity bought = courseDetails(101, 0);
        assertNotNull(shown(bought, "竖式计算；进位"));
        bought.viewPager.setCurrentItem(2);
        type(bought, R.id.etEvaluate, "讲得很清楚");
        // After submit, the new comment appears in the list together with a success toast and the
        // student's name.
        click(bought, R.id.btnSubmit);
        waitUntil(() -> shown(bought, "讲得很清楚") != null);
        waitForToast("评价成功");
        assertNotNull(shown(bought, "李同学"));
    }

    @Test
    public void ownCourseDetailsShowItsPagesAndTakeItOffTheShelf() throws Exception {
        // When the teacher taps a course of their own, it opens CourseDetailsActivity rather than
        // HomeCourseDetailsActivity. mCourse becomes non-null once the course has loaded.
        logIn(TEACHER, PASSWORD);
        CloudTeacherActivity own = Robolectric.buildActivity(CloudTeacherActivity.class).setup().get();
        waitUntil(() -> shown(own, "三年级数学：两位数乘法") != null);
        tap(shown(own, "三年级数学：两位数乘法"));
        Intent opened = shadowOf(own).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, opened).setup().get();
        waitUntil(() -> details.mCourse != null);
        assertNotNull(shown(details, "三年级数学：两位数乘法"));
        assertNotNull(shown(details, "竖式计算；进位"));
        // The settings button opens a popup. Its off-shelf entry removes the course from the
        // public list, which a freshly built list confirms while still showing the other course.
        click(details, R.id.imageViewSetting);
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "下架"));
        waitForToast("课程已下架");
        CloudTeacherActivity list = Robolectric.buildActivity(CloudTeacherActivity.class).setup().get();
        waitUntil(() -> shown(list, "三年级数学：认识分数（体验课）") != null);
        assertNull(shown(list, "三年级数学：两位数乘法"));
        // Rebuilt from saved state (a rotation), its pages come back before the course does.
        CourseDetailsActivity rotated = Robolectric.buildActivity(CourseDetailsActivity.class, opened).setup().recreate().get();
        // No assertion follows. The test only requires the click to complete without throwing on
        // the rebuilt screen.
        rotated.findViewById(R.id.btnTeacher).performClick();

        // A course that no longer exists offers no menu of actions on it.
        CourseDetailsActivity gone = Robolectric.buildActivity(CourseDetailsActivity.class, new Intent().putExtra("courseId", 999)).setup().get();
        // No course has id 999, so the screen reports that the data no longer exists.
        waitForToast("对不起，当前数据已经不存在了");
        // The settings button is pressed anyway, and the latest popup window must not be showing
        // afterwards.
        click(gone, R.id.imageViewSetting);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void myUploadsListBothTabsChangeStatusAndDelete() throws Exception {
        logIn(TEACHER, PASSWORD);
        MyUploadCourseActivity uploads = Robolectric.buildActivity(MyUploadCourseActivity.class).setup().get();
        waitUntil(() -> shown(uploads, "三年级数学：认识分数（体验课）") != null);
        // A long tap on a row opens a dialog menu. Taking the course off the shelf changes its
        // status label in place, and deleting the other course removes its row.
        longTap(shown(uploads, "三年级数学：两位数乘法"));
        tapInDialog("下架");
        waitForToast("课程已下架");
        assertNotNull(shown(uploads, "下架"));
        longTap(shown(uploads, "三年级数学：认识分数（体验课）"));
        tapInDialog("删除");
        waitUntil(() -> shown(uploads, "三年级数学：认识分数（体验课）") == null);
        ((ViewPager) uploads.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitUntil(() -> shown(uploads, "小学数学思维辅导") != null);

        CloudTeacherActivity list = Robolectric.buildActivity(CloudTeacherActivity.class).setup().get();
        // The public teacher list had two courses. With one taken off the shelf and one deleted,
        // it is now empty.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0);
        MyUploadCourseActivity again = Robolectric.buildActivity(MyUploadCourseActivity.class).setup().get();
        // A fresh uploads screen still lists the off-shelf course, but not the deleted one.
        waitUntil(() -> shown(again, "三年级数学：两位数乘法") != null);
        assertNull(shown(again, "三年级数学：认识分数（体验课）"));
    }

    @Test
    public void teacherUploadsACourseVideoToStorageAndPublishesIt() throws Exception {
        logIn(TEACHER, PASSWORD);
        MyUploadCourseActivity uploads = Robolectric.buildActivity(MyUploadCourseActivity.class).setup().get();
        // The right button's popup opens the video form, which is built from the intent the
        // uploads screen started.
        click(uploads, R.id.textViewRigth);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSendVideo).performClick();
        SendVideoToServceActivity form = Robolectric.buildActivity(SendVideoToServceActivity.class, shadowOf(uploads).getNextStartedActivity()).setup().get();
        // The title field is shown only once the form's lookups have finished.
        waitUntil(() -> form.findViewById(R.id.edTitle).isShown());
        chooseFiles(form);
        click(form, R.id.btnChooseType);
        // The wheel picks 0, 2, 1 and 0 choose the type, grade, subject and press. Together they
        // produce the grade, subject and press line that the uploads list shows later.
        pick(0);
        type(form, R.id.edStandardPrice, "50");
        type(form, R.id.edStudentPrice, "40");
        type(form, R.id.edTitle, "三年级数学：长方形的面积");
        click(form, R.id.btnChooseGrade);
        pick(2);
        click(form, R.id.btnChooseSubject);
        pick(1);
        click(form, R.id.btnChooseTeachingMaterial);
        pick(0);
        type(form, R.id.edDes, "用方格认识面积。");
        type(form, R.id.edPoint, "长乘宽");
        // With the storage out of reach the upload ends with a message, and the form stays to send again.
        String storage = System.getProperty(OssManager.ENDPOINT_KEY);
        // The storage endpoint is changed after the form opened, and the upload still fails, so
        // the form reads it only when sending. Nothing answers on port 1 of loopback.
        System.setProperty(OssManager.ENDPOINT_KEY, "http://127.0.0.1:1");
        click(form, R.id.textViewRigth);
        waitForToast("网络异常，请检查网络");
        // On failure the progress dialog is dismissed and the form stays open. The endpoint is
        // then restored so that the same form can send again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        System.setProperty(OssManager.ENDPOINT_KEY, storage);
        click(form, R.id.textViewRigth);
        waitUntil(form::isFinishing);
        waitForToast("课程发布成功");

        // The uploads screen opened before the form shows the new course, with no rebuild.
        waitUntil(() -> shown(uploads, "三年级数学：长方形的面积") != null);
        assertNotNull(shown(uploads, "三年级    数学（人教版）"));
        tap(shown(uploads, "三年级数学：长方形的面积"));
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, shadowOf(uploads).getNextStartedActivity()).setup().get();
        waitUntil(() -> details.mCourse != null);
        // The stored video is fetched back from storage by its resource address and must equal the
        // bytes that chooseFiles wrote.
        assertEquals("....ftypmp42 lesson", read(OssManager.getInstance().getResourceUrl(details.mCourse.getVideo())));
    }

    @Test
    public void uploadFormOpensWhenItsLookupsFailAndTakesNoPriceItCannotCheck() throws Exception {
        logIn(TEACHER, PASSWORD);
        // The base URL points at a closed port before the form is built, so every lookup fails.
        // The form must still show its fields.
        System.setProperty(AppNetProvider.BASE_URL_KEY, "http://127.0.0.1:1");
        SendVideoToServceActivity form = Robolectric.buildActivity(SendVideoToServceActivity.class).setup().get();
        waitUntil(() -> form.findViewById(R.id.edTitle).isShown());
        // No pick follows this press. With no grades loaded, the test only needs the press not to
        // throw.
        click(form, R.id.btnChooseGrade);
        chooseFiles(form);
        click(form, R.id.btnChooseType);
        pick(0);
        // Only the standard price is filled in. Sending is refused with a toast naming the
        // standard price, and the form does not finish.
        type(form, R.id.edStandardPrice, "50");
        click(form, R.id.textViewRigth);
        waitForToast("标准价格");
        assertFalse(form.isFinishing());
    }

    @Test
    public void saleRecordsListWhatStudentsBought() throws Exception {
        logIn(STUDENT, PASSWORD);
        // The student buys course 101 by balance, then switchTo logs in as the teacher. The
        // teacher's sale records show the buyer, the income of +30.0 (the price paid), the course
        // and the balance pay method.
        buyByBalance(101, 0);
        switchTo(TEACHER);
        MyUploadCourseActivity uploads = Robolectric.buildActivity(MyUploadCourseActivity.class).setup().get();
        click(uploads, R.id.textViewRigth);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSaleRecord).performClick();
        SaleRecordActivity sales = Robolectric.buildActivity(SaleRecordActivity.class, shadowOf(uploads).getNextStartedActivity()).setup().get();
        waitUntil(() -> shown(sales, "李同学") != null);
        assertNotNull(shown(sales, "+30.0"));
        assertNotNull(shown(sales, "三年级数学：两位数乘法"));
        assertNotNull(shown(sales, "余额"));
    }

    @Test
    public void experiencePlacesAreGivenToAStudent() throws Exception {
        logIn(TEACHER, PASSWORD);
        ActivityController<ExperiencePlacesActivity> shownPlaces = Robolectric.buildActivity(ExperiencePlacesActivity.class).setup();
        ExperiencePlacesActivity places = shownPlaces.get();
        // The teacher starts with 3 places, and the choose-friends screen receives that count in
        // the num extra.
        waitUntil(() -> shown(places, "3") != null);
        click(places, R.id.textViewRigth);
        Intent choose = shadowOf(places).getNextStartedActivity();
        assertEquals(3, choose.getIntExtra("num", 0));
        ChooseFriendsActivity2 friends = Robolectric.buildActivity(ChooseFriendsActivity2.class, choose).setup().get();
        waitUntil(() -> shown(friends, "李同学") != null);
        tap(shown(friends, "李同学"));
        click(friends, R.id.textViewRigth);
        waitUntil(friends::isFinishing);
        waitForToast("赠送成功");
        // The places screen updates without being rebuilt: the count goes from 3 to 2 and the
        // student appears.
        waitUntil(() -> shown(places, "2") != null);
        assertNotNull(shown(places, "李同学"));
        // Destroying through the controller must unregister the screen from the event bus.
        // Clearing the default bus after the test would hide a screen that never unregisters, so
        // the check is made here.
        shownPlaces.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(places));
    }

    @Test
    public void outsideResourcesOpenInTheBrowser() throws Exception {
        logIn(STUDENT, PASSWORD);
        OutsideResourcesActivity resources = Robolectric.buildActivity(OutsideResourcesActivity.class).setup().get();
        waitUntil(() -> shown(resources, "课外阅读") != null);
        tap(shown(resources, "课外阅读"));
        // The row passes the page address in param_url. The browser screen's WebView then loads
        // that same address.
        Intent browser = shadowOf(resources).getNextStartedActivity();
        String url = System.getProperty(AppNetProvider.BASE_URL_KEY) + "/files/pages/reading.html";
        assertEquals(url, browser.getStringExtra("param_url"));
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void downloadCenterListsEachKindAndOpensItsFile() throws Exception {
        logIn(STUDENT, PASSWORD);
        DownloadCenterActivity center = Robolectric.buildActivity(DownloadCenterActivity.class).setup().get();
        waitUntil(() -> shown(center, "三年级数学练习册") != null);
        // Tapping another kind reloads the list with only that kind's files. The first kind's file
        // disappears.
        tap(shown(center, "教案"));
        waitUntil(() -> shown(center, "三年级语文生字表") != null);
        assertNull(shown(center, "三年级数学练习册"));
        tap(shown(center, "下载"));
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The view intent's data is an address that the backend serves, and reading it returns the
        // file's text.
        assertEquals("上册生字：春 夏 秋 冬", read(open.getDataString()));
    }

    @Test
    public void courseVideoDownloadsIntoMyDownloadsAndIsDeleted() throws Exception {
        logIn(TEACHER, PASSWORD);
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("courseId", 101).putExtra("type", 0)).setup().get();
        waitUntil(() -> details.mCourse != null);
        click(details, R.id.imageViewSetting);
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "下载"));
        // The settings popup's download entry starts MyDownLoadActivity and carries the target
        // path in the filePath extra.
        Intent download = shadowOf(details).getNextStartedActivity();
        // The download service must be handed to FileDownloader before the downloads screen
        // starts, since that screen begins the transfer.
        serveDownloads();
        MyDownLoadActivity mine = Robolectric.buildActivity(MyDownLoadActivity.class, download).setup().get();
        waitUntil(() -> shown(mine, "已完成") != null && shown(mine, "三年级数学：两位数乘法") != null);
        File video = new File(download.getStringExtra("filePath"));
        // The file holds exactly the bytes that the backend serves for course 101's video.
        assertEquals("....ftypmp42 101", new String(Files.readAllBytes(video.toPath()), StandardCharsets.UTF_8));
        tap(shown(mine, "打开"));
        assertEquals(video.getPath(), shadowOf(mine).getNextStartedActivity().getStringExtra("url"));

        // Delete asks for confirmation, and button1 is its positive button. Confirming removes the
        // row, the file on disk and the record in the store.
        tap(shown(mine, "删除"));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil(() -> shown(mine, "三年级数学：两位数乘法") == null);
        assertFalse(video.exists());
        assertEquals(0, App.getGreenDaoManager().getmDaoSession().getMyDownLoadDao().queryBuilder().count());
    }

    @Test
    public void myDownloadsAreKeptPerUserNewestFirstAcrossAppStarts() throws Exception {
        logIn(TEACHER, PASSWORD);
        MyDownLoadDao store = App.getGreenDaoManager().getmDaoSession().getMyDownLoadDao();
        // The logged-in teacher is user 1. Rows are added for user 1 at times 1000, 3000 and 4000,
        // and for user 2 at time 2000.
        store.insert(downloaded(1, "两位数乘法.mp4", 1000));
        store.insert(downloaded(2, "别人的下载.mp4", 2000));
        store.insert(downloaded(1, "认识分数.mp4", 3000));
        MyDownLoad notes = downloaded(1, "讲义", 4000);
        notes.setFilePath(new File(Environment.getExternalStorageDirectory(), "kxCloudClassroom/download/video/notes.pdf").getPath());
        store.insert(notes);
        // A new App is attached to the same base context and created, as a process restart would
        // do. The rows must still be there afterwards, so the store must keep them across app
        // starts.
        App restarted = new App();
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();

        MyDownLoadActivity mine = Robolectric.buildActivity(MyDownLoadActivity.class).setup().get();
        // The rows are sorted newest first, so 3000 is above 1000. The size shows as 0.0M because
        // 512 bytes is about 0.0005 MB, which rounds to 0.0.
        assertTrue(above(mine, "认识分数.mp4", "两位数乘法.mp4"));
        assertNotNull(shown(mine, "0.0M"));
        assertNull(shown(mine, "别人的下载.mp4"));
        // find returns the first match in child order. That is the top row, the notes at time
        // 4000. A PDF under external storage opens through the app's content provider, with the
        // PDF MIME type.
        tap(shown(mine, "打开"));
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals("content://com.garsavo.kxcloudclassroom.provider/kxCloudClassroom/download/video/notes.pdf", open.getDataString());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void listScreensLoadTheNextPageOnABottomPullAndStartOverOnATopPull() throws Exception {
        logIn(TEACHER, PASSWORD);
        // The 21 released courses plus the teacher's two seeded teacher courses make 23 rows: 20
        // on the first page and 3 on the second. After the top pull, one more bottom pull brings
        // all 23 back.
        releaseCourses(21, 0);
        CloudTeacherActivity list = Robolectric.buildActivity(CloudTeacherActivity.class).setup().get();
        View page = list.getWindow().getDecorView();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        pagesByPulls(page, rows);
        pull(page, true);
        waitUntil(() -> rows.getAdapter().getItemCount() == 23);
    }

    @Test
    public void listPagesLoadTheNextPageOnABottomPullAndStartOverOnATopPull() throws Exception {
        logIn(TEACHER, PASSWORD);
        releaseCourses(21, 0);
        MyUploadCourseActivity uploads = Robolectric.buildActivity(MyUploadCourseActivity.class).setup().get();
        // The teacher-course page of the uploads screen is a fragment, and the pulls go through
        // its view.
        View page = page(uploads, MyUploadCloudTeacherFragment.class);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        pagesByPulls(page, rows);
    }

    /** 21 rows in pages of 20: a failed bottom pull is asked again, the last page ends the pulls, a top pull starts over. */
    private static void pagesByPulls(View page, RecyclerView rows) throws Exception {
        // With 23 rows, the first page shows 20. After the pull that failed while offline, the
        // next bottom pull asks for the same page and reaches 23. Further bottom pulls add nothing
        // and give the loaded-all toast. A top pull reloads only the first 20.
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        pullOffline(page);
        pull(page, true);
        waitUntil(() -> rows.getAdapter().getItemCount() == 23);
        pull(page, true);
        pull(page, true);
        waitForToast("已加载完毕");
        assertEquals(23, rows.getAdapter().getItemCount());
        pull(page, false);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
    }

    @Test
    public void aNewSortOfTheWholeListPagesItAgain() throws Exception {
        logIn(TEACHER, PASSWORD);
        // The 21 coach courses plus the seeded coach course make 22 rows: 20 on the first page and
        // 2 on the next. Picking the newest sort reloads from page one, back to 20, and the
        // following bottom pull again adds 2.
        releaseCourses(21, 1);
        CloudCoachActivity list = Robolectric.buildActivity(CloudCoachActivity.class).setup().get();
        View page = list.getWindow().getDecorView();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        pull(page, true);
        waitUntil(() -> rows.getAdapter().getItemCount() == 22);
        pull(page, true);
        waitForToast("已加载完毕");
        click(list, R.id.btnSort);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnNew).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        pull(page, true);
        waitUntil(() -> rows.getAdapter().getItemCount() == 22);
    }

    static HomeCourseDetailsActivity courseDetails(int courseId, int type) throws Exception {
        // Tests look for the course's text only after this returns. The wait on mCourse makes sure
        // the backend's answer has arrived.
        Intent intent = new Intent().putExtra("courseId", courseId).putExtra("type", type);
        HomeCourseDetailsActivity details = Robolectric.buildActivity(HomeCourseDetailsActivity.class, intent).setup().get();
        waitUntil(() -> details.mCourse != null);
        return details;
    }

    /** Taps buy on the course's details: its pay screen. */
    static Activity openPay(HomeCourseDetailsActivity details) throws Exception {
        // The pay screen's class is read from the started intent and built with that intent. A
        // teacher course therefore gets its teacher pay activity and a coach course its coach pay
        // activity.
        click(details, R.id.btnBuy);
        Intent pay = shadowOf(details).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(pay.getComponent().getClassName()).asSubclass(Activity.class), pay).setup().get();
    }

    /** Buys the course by balance through its details and pay screens. */
    static void buyByBalance(int courseId, int type) throws Exception {
        Activity pay = openPay(courseDetails(courseId, type));
        payByBalance(pay, PASSWORD);
        // This waits for whichever result screen starts, success or failure, and does not check
        // which one.
        nextStarted(pay);
    }

    /** Pays on the pay screen by balance, as a user does. */
    static void payByBalance(Activity pay, String payPassword) throws Exception {
        // This chooses the balance option and presses pay, which opens the dialog fragment tagged
        // pay. The support helper then types the password there and confirms.
        tap(shown(pay, "余额支付"));
        click(pay, R.id.btnPay);
        enterPayPassword(pay, payPassword);
    }

    static void longTap(View view) {
        // This climbs to the nearest long-clickable ancestor, so the given view or one of its
        // parents must be long-clickable.
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses a video and a cover on the upload form, as a teacher does through the pickers. */
    private static void chooseFiles(Activity form) throws Exception {
        File video = new File(form.getCacheDir(), "lesson.mp4");
        // These bytes are compared with what storage returns after publishing. The cover is a real
        // 40 by 30 PNG, so decoding the image succeeds.
        Files.write(video.toPath(), "....ftypmp42 lesson".getBytes(StandardCharsets.UTF_8));
        File cover = new File(form.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each choose button starts a picker for a result. answer returns the file's URI to it in
        // the same order.
        click(form, R.id.btnChooseVideo);
        answer(form, Uri.fromFile(video));
        click(form, R.id.btnChooseImage);
        answer(form, Uri.fromFile(cover));
    }

    /** Answers the picker the screen started last with that file. */
    private static void answer(Activity activity, Uri picked) {
        // The request is taken from the next started-for-result intent. Replying with that same
        // intent lets the screen match its request code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** What the address serves. */
    private static String read(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as a single token. An empty body makes next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    private static MyDownLoad downloaded(int userId, String fileName, long time) {
        // Each row is marked finished with a size of 512 bytes. The file path stays unset unless
        // the caller sets it.
        MyDownLoad download = new MyDownLoad();
        download.setUserId(userId);
        download.setFileName(fileName);
        download.setTime(time);
        download.setFinished(true);
        download.setFileSize(512);
        return download;
    }

    /** Adds courses of that type (0 teacher, 1 coach) on the backend as the upload screen does, for a list longer than a page. */
    private static void releaseCourses(int count, int type) throws Exception {
        // Each POST carries the stored login token in a header and its fields in the query string,
        // and must answer 200. The titles run from course0 to course followed by count minus one.
        for (int i = 0; i < count; i++) {
            HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty(AppNetProvider.BASE_URL_KEY)
                    + "/kxy/appservice/info/releaseCourses?coursesType=" + type + "&coursesTitle=course" + i).openConnection();
            post.setRequestMethod("POST");
            post.setRequestProperty("token", SPUtils.getToken());
            assertEquals(200, post.getResponseCode());
        }
    }

    /** Pulls the page's list at its end while its server is away; the server comes back from its seed, with the teacher's 21 courses. */
    private static void pullOffline(View page) throws Exception {
        // The base URL is read before Backend.start(), so the server can later be started again on
        // the same port. Between the two calls, the page's bottom pull fails and shows the
        // no-network toast.
        URL base = new URL(System.getProperty(AppNetProvider.BASE_URL_KEY));
        Backend.start();
        pull(page, true);
        waitForToast("没有网络哦，亲~");
        Backend.start(base.getPort());
        // The restarted backend knows no token: log in afresh, not through the stored login's forward.
        SPUtils.putLogin(false);
        logIn(TEACHER, PASSWORD);
        // The restarted server no longer has the released courses. Releasing 21 again brings the
        // list back to 23 rows for the pull that is asked again.
        releaseCourses(21, 0);
    }

    /** Pulls the page's list at its end (up) or at its top (down) with a finger, and waits for what it loads. */
    static void pull(View page, boolean up) throws Exception {
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // Scrolling to the end, or to the start, leaves the list unable to scroll in the pull
        // direction, so the refresh layout takes the gesture. The 100 ms idle lets the scroll
        // settle.
        rows.scrollToPosition(up ? rows.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SwipyRefreshLayout layout = page.findViewById(R.id.swipyRefreshLayout);
        // A bottom pull moves the finger from y 500 to y 50, and a top pull moves it from 50 to
        // 550. Ten moves 16 ms apart fill the path, so the fifth bottom-pull move lands at 500 +
        // (50 - 500) * 5 / 10 = 275. The release comes at 200 ms.
        float from = up ? 500 : 50;
        float to = up ? 50 : 550;
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 50, to, 0));
        // A second of looper time lets the spinner run its course and the load request start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A top pull reports when its spinner's view animation ends, which only drawing ends: Robolectric draws nothing.
        if (!up && layout.isRefreshing()) {
            // onAnimationEnd is called by reflection on the layout's private field mCircleView, so
            // renaming that field in the library breaks this call.
            ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(layout, "mCircleView"), "onAnimationEnd");
        }
        // This waits for the load's answer, which ends the refresh.
        waitUntil(() -> !layout.isRefreshing());
    }

    /** Robolectric starts no service for a binding: hands the downloader's service to it, as Android does. */

    /** Clicks the view, or the nearest clickable view around it. */
    static void tap(View view) {
        // This climbs to the nearest clickable ancestor, so the view or one of its parents must be
        // clickable. Idling afterwards runs the work the click posted.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the screen shows the first text above the second. */
    static boolean above(Activity activity, String upper, String lower) {
        int[] top = new int[2];
        int[] bottom = new int[2];
        // Index 1 of each location is the screen y. Both texts must be shown, because shown
        // returns null otherwise and this call then throws.
        shown(activity, upper).getLocationOnScreen(top);
        shown(activity, lower).getLocationOnScreen(bottom);
        return top[1] < bottom[1];
    }

    /** The shown view with that text, after the pending frames are drawn. */
    static View shown(Activity activity, String text) {
        // Each call moves the looper clock 20 ms, so delayed frame work runs before the search.
        // Polling with shown therefore also advances time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View view, String text) {
        // A hidden view skips its whole subtree. A match needs the full text to be equal, not just
        // a part of it.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // Children are searched depth-first in child order, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
