/*
 * Robolectric tests drive MainActivity's message tab, the chat, friend-request and class-group
 * screens, and the two contact stores. Each test logs in as the teacher or the student and
 * switches between them within the test, so what one user does is checked from the other side. A
 * screen is built with Robolectric.buildActivity from the Intent that the previous screen started,
 * taken with nextStarted. Work that finishes later is awaited with waitUntil or waitForToast.
 * Direct EMClient calls, such as logging in as "2_0" and accepting "1_1", set up the chat cloud's
 * side before the app screens open.
 */
package com.garsavo.kxcloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavo.kxcloudclassroom.bean.InviteMessage;
import com.garsavo.kxcloudclassroom.db.InviteMessgeDao;
import com.garsavo.kxcloudclassroom.db.UserDao;
import com.garsavo.kxcloudclassroom.net.AppNetProvider;
import com.garsavo.kxcloudclassroom.ui.activity.AddFriendActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ChatActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ChooseFriendsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ClassGroupActivity;
import com.garsavo.kxcloudclassroom.ui.activity.ClassGroupDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.CreateGroupActivity;
import com.garsavo.kxcloudclassroom.ui.activity.MainActivity;
import com.garsavo.kxcloudclassroom.ui.activity.NewFriendsMsgActivity;
import com.garsavo.kxcloudclassroom.ui.activity.RegActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SearchUserActivity;
import com.garsavo.kxcloudclassroom.ui.activity.SendNoticeActivity;
import com.garsavo.kxcloudclassroom.ui.activity.UserInfosActivity;
import com.garsavo.kxcloudclassroom.ui.fragment.ChatListFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.ContactListFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.MessageFragment;
import com.garsavo.kxcloudclassroom.ui.fragment.RegStudentFragement;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The message tab, friends and class groups, and the contact stores they rest on. */
public class MessagesTest extends AppTestSupport {

    /** A waiting message shows in the chat page and the chat answers it; a friend request marks the contact page. */
    @Test
    public void messageTabShowsTheConversationAndTheChatAnswers() throws Exception {
        // The teacher writes first, so the student has an unread conversation when the message tab
        // opens.
        logIn(TEACHER, PASSWORD);
        ChatActivity teacherChat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", "2_0").putExtra("to_username", "李同学")).setup().get();
        type(teacherChat, R.id.etContent, "明天交作业");
        click(teacherChat, R.id.btnSend);
        // lastMessage reads the bubble at the last adapter position, so the sent text must be the
        // newest row.
        assertEquals("明天交作业", lastMessage(teacherChat).getText().toString());
        // Sends a friend request from the teacher's session to "2_0" with a reason text; the
        // contact page's mark checks it later.
        EMClient.getInstance().contactManager().addContact("2_0", "我是王老师");

        // switchTo returns the login Intent, so openMessageTab starts MainActivity as the student
        // with the message tab selected.
        MainActivity main = openMessageTab(switchTo(STUDENT));
        RecyclerView chats = page(main, ChatListFragment.class).findViewById(R.id.recyclerView);
        View row = row(chats, "明天交作业");
        // The point view is the unread mark, still visible because the student has not opened the
        // conversation.
        assertEquals(View.VISIBLE, row.findViewById(R.id.point).getVisibility());
        row.performClick();
        // The row's click starts ChatActivity; rebuilding it from the captured Intent makes the
        // row's extras what open the student's chat.
        Intent opened = nextStarted(main);
        ChatActivity studentChat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        assertEquals("明天交作业", lastMessage(studentChat).getText().toString());
        type(studentChat, R.id.etContent, "收到");
        click(studentChat, R.id.btnSend);
        assertEquals("收到", lastMessage(studentChat).getText().toString());
        // Masking with Gravity.END checks that the END bits are set, so the student's own reply is
        // aligned to the end side.
        assertEquals(Gravity.END, lastMessage(studentChat).getGravity() & Gravity.END);

        // The chat cloud hands the waiting request to the client again, as on a reconnect.
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        EMClient.getInstance().login("2_0", PASSWORD, NO_ANSWER);
        View contacts = page(main, ContactListFragment.class);
        // The redelivered request sets the new-friends mark on the contact page.
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.pointNewFriends).getVisibility());
        contacts.findViewById(R.id.btnNewFriends).performClick();
        // Tapping the entry both hides the mark and starts NewFriendsMsgActivity, and the next two
        // checks cover both effects.
        assertEquals(View.GONE, contacts.findViewById(R.id.pointNewFriends).getVisibility());
        assertEquals(NewFriendsMsgActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** The teacher finds the student and asks; the student accepts; each is then in the other's contacts. */
    @Test
    public void aFriendRequestFoundBySearchIsAcceptedAndListed() throws Exception {
        logIn(TEACHER, PASSWORD);
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        EditText query = search.findViewById(R.id.editQuery);
        query.setText("李同学");
        // IME_ACTION_SEND on the query field runs the search, as the keyboard's send key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        row(found, "李同学").performClick();
        // Each step builds the next screen from the Intent the previous one started: search
        // result, then user info, then add-friend.
        UserInfosActivity infos = Robolectric.buildActivity(UserInfosActivity.class, nextStarted(search)).setup().get();
        assertEquals("用户名：李同学", text(infos, R.id.tvName));
        click(infos, R.id.btnAddFriend);
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, nextStarted(infos)).setup().get();
        type(add, R.id.editText, "我是王老师");
        click(add, R.id.textViewRigth);
        // The request is sent asynchronously, so the test waits for its success toast.
        waitForToast("请求发送成功，等待对方验证");

        // The request reaches the student at login, before the contact page that shows its mark exists.
        MainActivity student = openMessageTab(switchTo(STUDENT));
        ((ViewPager) student.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, page(student, ContactListFragment.class).findViewById(R.id.pointNewFriends).getVisibility());
        click(page(student, ContactListFragment.class), R.id.btnNewFriends);
        NewFriendsMsgActivity requests = Robolectric.buildActivity(NewFriendsMsgActivity.class, nextStarted(student)).setup().get();
        View request = row(requests.findViewById(R.id.recyclerView), "王老师");
        // applyMsg shows the reason the teacher typed on AddFriendActivity.
        assertEquals("我是王老师", text(request, R.id.applyMsg));
        request.findViewById(R.id.btnAgree).performClick();
        // confirm answers the dialog that the agree button opens.
        confirm();
        // The DAO is opened on the requests screen's context; an accepted request leaves the
        // store, so an empty list means the accept went through.
        InviteMessgeDao dao = new InviteMessgeDao(requests);
        waitUntil(() -> dao.getMessagesList().isEmpty());

        MainActivity main = openMessageTab(switchTo(TEACHER));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        ViewGroup contactPage = (ViewGroup) page(main, ContactListFragment.class);
        // The contact ListView is the last child of the page's root view, and its items are
        // contact names as strings.
        ListView contacts = (ListView) contactPage.getChildAt(contactPage.getChildCount() - 1);
        // Exactly one contact, named 李同学, shows the acceptance reached the teacher's side as well.
        waitUntil(() -> contacts.getCount() == 1 && "李同学".equals(contacts.getItemAtPosition(0)));
    }

    /** The message tab's teacher-only parts: sending notices and votes, adding friends, my notices. */
    @Test
    public void onlyATeacherSendsNoticesAndAddsFriends() throws Exception {
        MainActivity teacher = openMessageTab(logIn(TEACHER, PASSWORD));
        // textViewRigth is the title bar's right button; for a teacher it reads 添加好友 and opens the
        // user search.
        assertEquals("添加好友", text(teacher, R.id.textViewRigth));
        assertEquals(View.VISIBLE, page(teacher, ChatListFragment.class).findViewById(R.id.btnMine).getVisibility());
        click(teacher, R.id.textViewRigth);
        assertEquals(SearchUserActivity.class.getName(), nextStarted(teacher).getComponent().getClassName());
        click(teacher, R.id.tvSendNotice);
        // tvSendNotice opens a dialog of choices, and tapInDialog picks the notice item, which
        // starts SendNoticeActivity.
        tapInDialog("发通知");
        assertEquals(SendNoticeActivity.class.getName(), nextStarted(teacher).getComponent().getClassName());

        MainActivity student = openMessageTab(switchTo(STUDENT));
        assertEquals(View.GONE, student.findViewById(R.id.tvSendNotice).getVisibility());
        // For the student the right button has empty text, and the send-notice entry and the mine
        // button are hidden.
        assertEquals("", text(student, R.id.textViewRigth));
        assertEquals(View.GONE, page(student, ChatListFragment.class).findViewById(R.id.btnMine).getVisibility());
    }

    /** A friend's chat is listed and titled with the friend's name. */
    @Test
    public void aFriendsChatShowsTheFriendsName() throws Exception {
        // As "2_0", accepting "1_1" makes the student and the teacher friends in the chat cloud
        // before the teacher logs in.
        EMClient.getInstance().login("2_0", PASSWORD, NO_ANSWER);
        EMClient.getInstance().contactManager().acceptInvitation("1_1");
        Intent home = logIn(TEACHER, PASSWORD);
        // Unlike the first test, no to_username extra is passed, so the name shown later must come
        // from the friendship.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "2_0")).setup().get();
        type(chat, R.id.etContent, "明天交作业");
        click(chat, R.id.btnSend);

        MainActivity main = openMessageTab(home);
        row((RecyclerView) page(main, ChatListFragment.class).findViewById(R.id.recyclerView), "李同学").performClick();
        // The chat list row passes the friend's name to the chat it opens in the to_username
        // extra.
        assertEquals("李同学", nextStarted(main).getStringExtra("to_username"));
    }

    /** Each contact takes the name of its own user id (the part of the chat id before "_"), not of an id inside it. */
    @Test
    public void contactsAreNamedByTheirOwnUserIds() throws Exception {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        // Registers a third user, 张同学; nextStarted takes the screen that registration starts.
        register(reg, page(reg, RegStudentFragement.class), "13900000001", "张同学", null);
        nextStarted(reg);
        EMClient.getInstance().login("2_0", PASSWORD, NO_ANSWER);
        EMClient.getInstance().contactManager().acceptInvitation("1_1");
        // Worked example: for "1001_0" the user id is 1001, named 张同学; for "1_1" it is 1, named
        // 王老师.
        EMClient.getInstance().contactManager().acceptInvitation("1001_0");

        MainActivity main = openMessageTab(logIn(STUDENT, PASSWORD));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        ViewGroup contactPage = (ViewGroup) page(main, ContactListFragment.class);
        ListView contacts = (ListView) contactPage.getChildAt(contactPage.getChildCount() - 1);
        waitUntil(() -> contacts.getCount() == 2);
        // Sets are compared because the test does not fix the order of the two contacts.
        assertEquals(new HashSet<>(Arrays.asList("王老师", "张同学")), new HashSet<>(Arrays.asList(contacts.getItemAtPosition(0), contacts.getItemAtPosition(1))));
    }

    /** A class's members come from its chat group; the teacher writes to them, calls a parent, dissolves a coaching class. */
    @Test
    public void classGroupShowsMembersCallsAParentAndDissolves() throws Exception {
        logIn(TEACHER, PASSWORD);
        ClassGroupActivity groups = Robolectric.buildActivity(ClassGroupActivity.class).setup().get();
        // School classes and coaching classes are in separate RecyclerViews on ClassGroupActivity.
        row(groups.findViewById(R.id.recyclerViewSchoolClass), "三年级2班").performClick();
        // For a school class the right button reads 退出该班, even for the teacher.
        ClassGroupDetailsActivity official = Robolectric.buildActivity(ClassGroupDetailsActivity.class, nextStarted(groups)).setup().get();
        assertEquals("退出该班", text(official, R.id.textViewRigth));
        View member = row(official.findViewById(R.id.recyclerView), "李同学");
        member.findViewById(R.id.btnSendMsg).performClick();
        // The send-message button opens a chat with the member's chat id in the userId extra.
        assertEquals("2_0", nextStarted(official).getStringExtra("userId"));
        member.findViewById(R.id.btnCallPhone).performClick();
        // The call asks for confirmation; only after confirm is an ACTION_CALL Intent with a tel:
        // Uri started.
        confirm();
        // The call Intent is read from the application's shadow, not from the details screen's.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());

        // groups stays alive while the details screens are built, so its coaching list can be
        // checked after the dissolve.
        RecyclerView coachClasses = groups.findViewById(R.id.recyclerViewCoachClass);
        row(coachClasses, "数学思维辅导班").performClick();
        ClassGroupDetailsActivity coach = Robolectric.buildActivity(ClassGroupDetailsActivity.class, nextStarted(groups)).setup().get();
        // Coaching class members have no call button.
        assertEquals(View.GONE, row(coach.findViewById(R.id.recyclerView), "李同学").findViewById(R.id.btnCallPhone).getVisibility());
        assertEquals("解散该班", text(coach, R.id.textViewRigth));
        click(coach, R.id.textViewRigth);
        confirm();
        // After the confirm, ClassGroupActivity's coaching list refreshes to empty, the toast
        // shows and the details screen finishes.
        waitUntil(() -> coachClasses.getAdapter().getItemCount() == 0);
        assertTrue(ShadowToast.showedToast("班级已解散"));
        assertTrue(coach.isFinishing());
    }

    /** A student in a school class may leave it, but neither calls parents nor sees check records. */
    @Test
    public void aStudentLeavesASchoolClass() throws Exception {
        logIn(STUDENT, PASSWORD);
        ClassGroupActivity groups = Robolectric.buildActivity(ClassGroupActivity.class).setup().get();
        RecyclerView schoolClasses = groups.findViewById(R.id.recyclerViewSchoolClass);
        row(schoolClasses, "三年级2班").performClick();
        ClassGroupDetailsActivity official = Robolectric.buildActivity(ClassGroupDetailsActivity.class, nextStarted(groups)).setup().get();
        View member = row(official.findViewById(R.id.recyclerView), "李同学");
        // A student gets neither the parent call nor the check records.
        assertEquals(View.GONE, member.findViewById(R.id.btnCallPhone).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.btnCheckRecord).getVisibility());
        assertEquals("退出该班", text(official, R.id.textViewRigth));
        click(official, R.id.textViewRigth);
        confirm();
        // After leaving, the school class list is empty, so this was the student's only school
        // class.
        waitUntil(() -> schoolClasses.getAdapter().getItemCount() == 0);
        assertTrue(ShadowToast.showedToast("已退出班级"));
    }

    /** A coaching class made from chosen friends joins the class list. */
    @Test
    public void aClassMadeFromChosenFriendsJoinsTheList() throws Exception {
        logIn(TEACHER, PASSWORD);
        ClassGroupActivity groups = Robolectric.buildActivity(ClassGroupActivity.class).setup().get();
        // On ClassGroupActivity the right button starts ChooseFriendsActivity.
        click(groups, R.id.textViewRigth);
        ChooseFriendsActivity choose = Robolectric.buildActivity(ChooseFriendsActivity.class, nextStarted(groups)).setup().get();
        // Tapping a friend's row selects it; the right button then starts CreateGroupActivity with
        // the choice.
        row(choose.findViewById(R.id.recyclerView), "李同学").performClick();
        click(choose, R.id.textViewRigth);
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, nextStarted(choose)).setup().get();
        type(create, R.id.etClassName, "周末奥数班");
        type(create, R.id.etSubjectName, "数学");
        click(create, R.id.textViewRigth);
        // The new class is looked up in the coaching list of the still-open ClassGroupActivity.
        row(groups.findViewById(R.id.recyclerViewCoachClass), "周末奥数班");
        assertTrue(ShadowToast.showedToast("辅导班级创建成功"));
        // The friend chooser finishes once the class is made.
        assertTrue(choose.isFinishing());
    }

    /** db/UserDao: one contact per user name; MainActivity drops the stored contacts and stores the chat cloud's. */
    @Test
    public void mainActivityRefillsTheContactStoreFromTheChatCloud() throws Exception {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        // Two saves under the same user name: the second replaces the first, nickname and avatar
        // both.
        dao.saveContact(contact("9_0", "旧名字", ""));
        dao.saveContact(contact("9_0", "新名字", "a.png"));
        assertEquals("新名字", dao.getContact("9_0").getNickname());
        assertEquals("a.png", dao.getContact("9_0").getAvatar());
        // An unknown user name gives null.
        assertNull(dao.getContact("8_0"));
        // The student accepted the teacher on another phone.
        EMClient.getInstance().login("2_0", PASSWORD, NO_ANSWER);
        EMClient.getInstance().contactManager().acceptInvitation("1_1");

        // Only setup is called; MainActivity reloads the contacts from the chat cloud by itself,
        // and waitUntil waits for that.
        Robolectric.buildActivity(MainActivity.class, logIn(TEACHER, PASSWORD)).setup();
        waitUntil(() -> dao.getContact("2_0") != null);
        // The old "9_0" record, absent from the cloud, is dropped when the store is refilled.
        assertNull(dao.getContact("9_0"));
    }

    /** db/InviteMessgeDao: NewFriendsMsgActivity lists the waiting requests, a sender's newest only, and a long press deletes one. */
    @Test
    public void requestStoreKeepsTheNewestPerSenderAndForgetsDeletedOnes() throws Exception {
        // Logged in as the student, whose requests the store and the screen hold.
        logIn(STUDENT, PASSWORD);
        InviteMessgeDao dao = new InviteMessgeDao(RuntimeEnvironment.getApplication());
        // Worked example: two BEINVITEED requests from "1_1" at times 1 and 2 and one BEAGREED
        // from "7_0" at time 3 leave two stored rows, with "7_0" first as the newest and the
        // time-2 row kept for "1_1".
        dao.saveMessage(invite("1_1", 1, "你好", InviteMessage.InviteMesageStatus.BEINVITEED));
        dao.saveMessage(invite("1_1", 2, "我是王老师", InviteMessage.InviteMesageStatus.BEINVITEED));
        dao.saveMessage(invite("7_0", 3, "", InviteMessage.InviteMesageStatus.BEAGREED));
        assertEquals("7_0", dao.getMessagesList().get(0).getFrom());
        assertEquals(2, dao.getMessagesList().size());

        NewFriendsMsgActivity screen = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View request = row(list, "王老师");
        // The screen lists only waiting requests, so the BEAGREED "7_0" record is left out and
        // "1_1" appears once, as 王老师.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("我是王老师", text(request, R.id.applyMsg));
        // A long press asks for deletion; after confirm the row and its stored record go, and the
        // "7_0" record stays.
        request.performLongClick();
        confirm();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(1, dao.getMessagesList().size());
        assertEquals("7_0", dao.getMessagesList().get(0).getFrom());

        // Offline the names never come; ignoring all still empties the store.
        dao.saveMessage(invite("1_1", 4, "在吗", InviteMessage.InviteMesageStatus.BEINVITEED));
        // The server address now points at local port 1, so the new screen's server requests fail.
        System.setProperty(AppNetProvider.BASE_URL_KEY, "http://127.0.0.1:1");
        NewFriendsMsgActivity offline = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
        // The right button ignores all waiting requests; after confirm only the "7_0" record is
        // left in the store.
        click(offline, R.id.textViewRigth);
        confirm();
        assertEquals(1, dao.getMessagesList().size());
    }

    /** A request deleted while another is being accepted: both leave the list and the store, and the accepted sender is a contact. */
    @Test
    public void aRequestDeletedWhileAnotherIsAcceptedLeavesNeither() throws Exception {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        register(reg, page(reg, RegStudentFragement.class), "13900000001", "张同学", null);
        nextStarted(reg);
        logIn(STUDENT, PASSWORD);
        InviteMessgeDao dao = new InviteMessgeDao(RuntimeEnvironment.getApplication());
        // Two waiting requests: "1001_0" (张同学) at time 1 and "1_1" (王老师) at time 2.
        dao.saveMessage(invite("1001_0", 1, "我是张同学", InviteMessage.InviteMesageStatus.BEINVITEED));
        dao.saveMessage(invite("1_1", 2, "我是王老师", InviteMessage.InviteMesageStatus.BEINVITEED));
        NewFriendsMsgActivity screen = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View teacher = row(list, "王老师");
        // Agreeing opens a confirm dialog, and the accept starts only after confirm.
        row(list, "张同学").findViewById(R.id.btnAgree).performClick();
        // The chat cloud answers the accept only after the teacher's request has been deleted.
        synchronized (EMClient.getInstance().contactManager()) {
            // While the lock is held, the first confirm starts the accept of "1001_0", and the
            // long press with the second confirm deletes the teacher's request.
            confirm();
            teacher.performLongClick();
            confirm();
        }
        // After the lock is released the accept completes, and the list must end empty with
        // neither row coming back.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(dao.getMessagesList().isEmpty());
        // The accepted sender is in the server's contacts although the other request was deleted
        // in the meantime.
        assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().contains("1001_0"));
    }

    /**
     * Builds an EaseUser for the UserDao checks from a user name, nickname and avatar.
     */
    private static EaseUser contact(String userName, String nickname, String avatar) {
        EaseUser user = new EaseUser(userName);
        user.setNickname(nickname);
        user.setAvatar(avatar);
        return user;
    }

    /**
     * Builds a stored friend request; its time orders the requests and decides which one per
     * sender is kept.
     */
    private static InviteMessage invite(String from, long time, String reason, InviteMessage.InviteMesageStatus status) {
        InviteMessage message = new InviteMessage();
        message.setFrom(from);
        message.setTime(time);
        message.setReason(reason);
        message.setStatus(status);
        return message;
    }


    /**
     * Starts MainActivity from a login Intent, selects the message item of the bottom navigation
     * and idles the main looper so the tab's fragments are attached before any page lookup.
     */
    private static MainActivity openMessageTab(Intent main) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_message);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The view of one page of the message tab. */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // Pages are child fragments of MessageFragment, so the activity's fragments are searched
        // for that tab first.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MessageFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return page.getView();
                    }
                }
            }
        }
        // A missing page fails the test and names the page class.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Returns the text view of the newest chat bubble.
     */
    private static TextView lastMessage(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // layOut lays the list out so findViewHolderForAdapterPosition can find a holder; with an
        // empty list the position is -1 and the lookup fails.
        layOut(list);
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tvMessage);
    }
}
