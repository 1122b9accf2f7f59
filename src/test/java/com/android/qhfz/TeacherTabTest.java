/*
 * Tests the home screen's third tab for two students and a teacher: the record rows and counts it
 * shows, the grade page of courses and teachers, a class page with students and their detail
 * pages, and the alumni name search. tab() logs in, builds the home screen into home and opens the
 * tab; click() clicks one of that tab's rows and opens what it started. The teacher instead logs
 * in through the login screen, choosing account type 1 in its spinner.
 */
package com.android.qhfz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.qhfz.activity.ClassDetailedActivity;
import com.android.qhfz.activity.LogInActivity;
import com.android.qhfz.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 我的老师 tab: grade teachers, class members, classmate detail, alumni search. */
public class TeacherTabTest extends AppTest {
	private SplashActivity home;

	/** Logs in, opens the main screen and its 我的老师 tab. */
	private void tab(String user) {
		login(user, "123456");
		home = Robolectric.buildActivity(SplashActivity.class).setup().get();
		home.findViewById(R.id.btn_item_three).performClick();
		// Toasts are cleared after the tab opens, so later toast checks see only those the test's
		// own steps cause.
		ShadowToast.reset();
	}

	/** Clicks the tab's row and opens what it starts. */
	private <T extends Activity> T click(int id) {
		home.findViewById(id).performClick();
		return open(nextStarted(home));
	}

	/** Waits for the list's rows, clicks the one at pos and returns the intent it started. */
	private static Intent clickRow(Activity a, int pos) {
		ListView lv = (ListView) a.findViewById(R.id.lv_list);
		// getChildCount counts only laid-out rows, so the wait lasts until the row at pos exists
		// as a child, which the click below passes in.
		waitFor(() -> lv.getChildCount() > pos);
		lv.performItemClick(lv.getChildAt(pos), pos, pos);
		return nextStarted(a);
	}

	@Test
	public void tabShowsRecordRowsWithCounts() {
		tab("zhangsan");
		assertEquals("2001级初中", text(home, R.id.tv_early_teacher));
		assertEquals("4人", text(home, R.id.tv_early_number));
		assertEquals("2004级高中", text(home, R.id.tv_high_teacher));
		assertEquals("2001级初中1班", text(home, R.id.tv_early_entrance));
		assertEquals("2人", text(home, R.id.tv_early_entrance_number));
		assertEquals("2004级高中1班", text(home, R.id.tv_high));
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_high).getVisibility());
	}

	@Test
	public void highRowOpensTheClassItShows() {
		tab("lisi");	// 高中入学1班, 毕业2班
		String shown = text(home, R.id.tv_high);
		// The row's text must equal the header of the class page it opens, so for lisi, who has
		// two high-school classes, the page matches the one named.
		assertEquals(shown, text(click(R.id.rl_high), R.id.tv_tiaomu));
	}

	@Test
	public void teacherWithoutRecordSeesNoRows() {
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		Spinner type = (Spinner) login.findViewById(R.id.spinnerBase);
		// The listener is called directly with position 1 and id 1; the spinner's own selection is
		// not changed, only the listener is told.
		type.getOnItemSelectedListener().onItemSelected(type, type.getSelectedView(), 1, 1); // 老师
		((EditText) login.findViewById(R.id.et_userlogin_name)).setText("wangfang");
		((EditText) login.findViewById(R.id.et_userlogin_password)).setText("123456");
		login.findViewById(R.id.rl_denglu).performClick();
		waitFor(login::isFinishing);
		home = Robolectric.buildActivity(SplashActivity.class).setup().get();
		home.findViewById(R.id.btn_item_three).performClick();
		for (int id : new int[] { R.id.rl_early_teacher, R.id.rl_high_teacher, R.id.rl_early_entrance,
				R.id.rl_early_graduate, R.id.rl_high }) {
			assertEquals(View.GONE, home.findViewById(id).getVisibility());
		}
	}

	@Test
	public void gradeRowShowsCoursesWithTeachers() {
		tab("zhangsan");
		Activity t = click(R.id.rl_early_teacher);
		waitFor(() -> text(t, R.id.tv_year).contains("2001"));
		assertEquals("班级数 : 2", text(t, R.id.class_number));
		assertEquals("总人数 : 4", text(t, R.id.person_number));
		ListView lv = (ListView) t.findViewById(R.id.lv_list);
		// Child 1, the maths course row, is read as a laid-out view, so at least two children must
		// exist; the adapter holds three courses.
		waitFor(() -> lv.getChildCount() > 1);
		assertEquals(3, lv.getAdapter().getCount());
		ViewGroup math = (ViewGroup) lv.getChildAt(1);
		assertEquals("数学", ((TextView) math.findViewById(R.id.tv_kemu)).getText().toString());
		ViewGroup grid = (ViewGroup) math.findViewById(R.id.gridview);
		assertEquals(2, grid.getChildCount());
		// The grid inside the maths row holds two teacher names, the second being 赵敏.
		assertEquals("赵敏", ((TextView) grid.getChildAt(1)).getText().toString());
	}

	@Test
	public void classRowListsStudentsAndOpensVisibleDetail() {
		tab("zhangsan");
		Activity c = click(R.id.rl_early_entrance);
		assertEquals("2001级初中1班", text(c, R.id.tv_tiaomu));
		Intent i = clickRow(c, 1);
		// Row 1 is classmate 1002; the intent carries that student's id and high-school graduating
		// class as extras.
		assertEquals("1002", i.getStringExtra("studentid"));
		assertEquals("2004级高中2班", i.getStringExtra("graduatingclass_h"));
		ClassDetailedActivity d = open(i);
		waitFor(() -> text(d, R.id.tv_relation).length() > 0);
		assertEquals("联系方式 : 021-55501234", text(d, R.id.tv_relation));
		assertEquals("现所在地 : 上海,中国", text(d, R.id.tv_locality));
		assertEquals("学位 : 学士", text(d, R.id.tv_degree));
		assertEquals("现用名 : 李思", text(d, R.id.tv_before));
		// 本人的一行：自己的资料里也有班级名
		ClassDetailedActivity me = open(clickRow(c, 0));
		waitFor(() -> text(me, R.id.tv_relation).length() > 0);
		// The expected strings keep their exact spacing: a space before the bar in the
		// junior-school line, none in the high-school line.
		assertEquals("初中所在班级 : 2001级初中1班 |2001级初中1班", text(me, R.id.tv_early));
		assertEquals("高中所在班级 : 2004级高中1班|2004级高中1班", text(me, R.id.tv_high));
	}

	@Test
	public void searchFindsAlumniHiddenDetailAndEmptyName() {
		tab("zhangsan");
		Activity s = click(R.id.ll_sousuo);
		((EditText) s.findViewById(R.id.et_name)).setText("赵");
		s.findViewById(R.id.bt_sousuo).performClick();
		ListView lv = (ListView) s.findViewById(R.id.lv_list);
		waitFor(() -> lv.getChildCount() == 1);
		assertEquals("赵六", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_chuzhong_biye)).getText().toString());
		ClassDetailedActivity d = open(clickRow(s, 0));
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("该校友详细信息不公开", ShadowToast.getTextOfLatestToast());
		assertEquals("赵六", text(d, R.id.tv_name));
		assertEquals("高中所在班级 : 2004级高中2班|2004级高中2班", text(d, R.id.tv_high));
		// For a classmate whose details are hidden, the toast appears, the name and high-school
		// class still show, and the contact line stays empty.
		assertEquals("", text(d, R.id.tv_relation));
		ShadowToast.reset();
		((EditText) s.findViewById(R.id.et_name)).setText("");
		s.findViewById(R.id.bt_sousuo).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
	}
}
