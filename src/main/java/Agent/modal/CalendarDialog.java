/*
 * Shows a borderless month calendar and returns the day the user double-clicks, as a
 * year-month-day string. showDialog builds five navigation labels, seven weekday headers and a
 * 42-cell grid, then runs its own event loop until the shell is disposed. The navigation methods
 * move currentDate by a month or a year through shiftDate, which rewrites monthLabel and calls
 * refreshCalendar to renumber and recolor the grid. The month label text, the today string and the
 * grid cell text share one unpadded format, so dates are compared as plain strings.
 */
package Agent.modal;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import Agent.progress.AgentSupport;
import Agent.progress.RoundedTextPanel;

/**
 * Registered as the mouse listener of every grid cell; only the double click acts.
 */
public final class CalendarDialog extends Dialog implements MouseListener {
	
	private Composite contentPanel = null;
	private Color accentColor = null;
	private Display display = null;
	Shell parentShell = null;
	private Color foreColor;
	private Image topBorderImage;
	private Image userIconImage;
	private Image closeImage;
	private Point anchorPoint;
	Shell calendarShell = null;
	private String pattern;
	private RoundedTextPanel calendarPanel = null; 
	private RoundedTextPanel bodyPanel;
	/**
	 * The month currently shown. It is set in showDialog before the first refresh and replaced by
	 * each shiftDate call.
	 */
	private Date currentDate = null; 
	/**
	 * Stays null unless a day is double-clicked, so closing the shell any other way makes
	 * showDialog return null.
	 */
	private String result = null;
	
	private CLabel sundayLabel = null;
	private CLabel mondayLabel = null;
	private CLabel tuesdayLabel = null;
	private CLabel wednesdayLabel = null;
	private CLabel thursdayLabel = null;
	private CLabel fridayLabel = null;
	private CLabel saturdayLabel = null;
	
	CLabel prevYearLabel = null;
	CLabel nextYearLabel = null;
	CLabel prevMonthLabel = null;
	CLabel nextMonthLabel = null;
	/**
	 * Holds text in the form yyyy-M, for example "2024-3". Day strings are built by appending "-"
	 * and a day number to it.
	 */
	CLabel monthLabel = null;
	
	/**
	 * Six rows of seven cells hold any month: a 31-day month that starts on Saturday spans index 6
	 * to 36.
	 */
	private CLabel calendarGrid[] = new CLabel[42]; 
	
	int initialMode = -1;
	/**
	 * Built in the constructor as year-month-day without zero padding, for example "2024-3-5", so
	 * it matches strings built from monthLabel.
	 */
	String today = null;
	private AgentSupport captionBar;
	
	/**
	 * Returns the day count for a 1-based month, with February decided by isLeapYear. Any value
	 * outside 1 to 12 gives 0.
	 */
	private int calculateDaysInMonth(int year, int month) {
		
		if(month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)
			return 31;
		else if(month == 4 || month == 6 || month == 9 || month == 11)
			return 30;
		else if(month == 2)
			if(isLeapYear(year))
				return 29;
			else
				return 28;
		
		return 0;
	}
	
	/**
	 * Gregorian rule: 2024 and 2000 are leap years, while 1900 is not because it divides by 100
	 * but not by 400.
	 */
	private static boolean isLeapYear(int year) {
		if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
			return true;
		
		return false;
	}
	
	/**
	 * Moves the shown month by value units of a Calendar field, then refreshes the label and the
	 * grid.
	 */
	private void shiftDate(int calendarField, int value) {
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(this.currentDate);
		// Calendar.add clamps the day of month, so March 31 minus one month lands on the last day
		// of February instead of spilling into March.
		calendar.add(calendarField, value);
		
		// The snapshot is taken here because refreshCalendar rewinds the same Calendar to the
		// first of the month.
		currentDate = new Date(calendar.getTimeInMillis());
		
		// Uses the same unpadded pattern as showDialog, so comparisons against today keep working
		// after navigation.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
		monthLabel.setText(sdf.format(currentDate));

		refreshCalendar(calendar);
	}
	
	/**
	 * Renumbers the grid for the month of the given Calendar. As a side effect it moves that
	 * Calendar to the first day of the month.
	 */
	private void refreshCalendar(Calendar calendar) {
		
		// Subtracting day-of-month minus one lands on day 1; for March 17 that is an add of -16.
		calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_MONTH) - 1));
		// DAY_OF_WEEK runs from 1 for Sunday, matching the Sunday-first header. A month starting
		// on Wednesday (4) therefore begins at cell 3.
		int startIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// Calendar months are 0-based, hence the +1. A 31-day month starting at cell 3 ends at
		// cell 33.
		int lastIndex = startIndex + calculateDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1) - 1;
		int day = 1;
		
		// The first pass resets any cell left with a non-white background, such as the previous
		// today highlight or a hovered cell, before renumbering.
		for (int i = 0; i < 42; i++) {
			
			Color labelBgColor = calendarGrid[i].getBackground();
			
			if(labelBgColor.equals(display.getSystemColor(SWT.COLOR_WHITE)) == false) {
				
				calendarGrid[i].setBackground(display.getSystemColor(SWT.COLOR_WHITE));
				calendarGrid[i].setForeground(new Color(display, 15, 122, 161));
			}
		}
		
		// Cells before startIndex and after lastIndex are blanked, and the double-click handler
		// ignores blank cells.
		for (int i = 0; i < 42; i++) {
			
			if(i >= startIndex && i <= lastIndex) {
				
				calendarGrid[i].setText(day + "");
				String dateString = monthLabel.getText() + "-" + day;
				
				// Today gets inverted colors, the same pair the hover listener restores on exit.
				if(dateString.equals(today)) {
					
					calendarGrid[i].setBackground(new Color(display, 15, 122, 161));
					calendarGrid[i].setForeground(display.getSystemColor(SWT.COLOR_WHITE));
				} else {
					
					calendarGrid[i].setBackground(display.getSystemColor(SWT.COLOR_WHITE));
					calendarGrid[i].setForeground(new Color(display, 15, 122, 161));
				}
				
				day++;
			} else {
				
				calendarGrid[i].setText("");
			}
		}
	}
		
	/**
	 * The four navigation methods differ only in the field and the sign they pass to shiftDate.
	 */
	public final void previousMonth() {
			
			this.shiftDate(Calendar.MONTH, -1);
	}

	public final void nextMonth() {
		
		this.shiftDate(Calendar.MONTH, 1);
	}
	
	public final void nextYear() {
		
		this.shiftDate(Calendar.YEAR, 1);
	}
	
	public final void previousYear() {
		
		this.shiftDate(Calendar.YEAR, -1);
	}

	/**
	 * Turns a double-clicked cell into the result: month label "2024-3" and cell "5" give
	 * "2024-3-5". It then disposes the shell, which ends the loop in showDialog.
	 */
	public final void mouseDoubleClick(MouseEvent e) {
		
		CLabel dayItemLabel = (CLabel) e.getSource();
		// Padding cells outside the month have empty text and do nothing.
		if(dayItemLabel.getText().equals("") == true)
			return;
		
		result = this.monthLabel.getText() + "-" + dayItemLabel.getText(); 
		calendarShell.dispose();
	}

	public final void mouseDown(MouseEvent e) {

		
	}

	public final void mouseUp(MouseEvent e) {

	}
	
	/**
	 * Records the mode and fixes today's string once. The three images loaded here are disposed at
	 * the end of showDialog.
	 */
	public CalendarDialog(Shell parentShell, int dialogMode) {
		
		super(parentShell);
		
		this.parentShell = parentShell;
		this.initialMode = dialogMode;
		
		Calendar calendar = Calendar.getInstance();
		this.today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
		
		this.accentColor = new Color(this.display, 15, 122, 161);
		Color lightColor = new Color(this.display, 185,222,236);

		// Any failure while opening or decoding a resource is swallowed, leaving that image and
		// any later ones unset.
		try {
			
			InputStream localInputStream = null;

			localInputStream = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
			topBorderImage = new Image(this.display, localInputStream);
			localInputStream.close();
			
			localInputStream = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/userinfo_icon.png");
			userIconImage = new Image(this.display, localInputStream);
			localInputStream.close();
			
			localInputStream = this.getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
			closeImage = new Image(this.display, localInputStream);
			localInputStream.close();
		} catch(Exception e) {
			
		}
	}
	
	private void loadImages() {
		
		this.accentColor = new Color(this.display, 15, 122, 161);
		Color lightColor = new Color(this.display, 185,222,236);

		try {
			
			InputStream localInputStream = null;

			localInputStream = this.getClass().getClassLoader().getResourceAsStream("Res/Border/top1_back.png");
			topBorderImage = new Image(this.display, localInputStream);
			localInputStream.close();
			
			localInputStream = this.getClass().getClassLoader().getResourceAsStream("Res/UpperLine/userinfo_icon.png");
			userIconImage = new Image(this.display, localInputStream);
			localInputStream.close();
			
			localInputStream = this.getClass().getClassLoader().getResourceAsStream("Res/System_Btn/close_system_btn.png");
			closeImage = new Image(this.display, localInputStream);
			localInputStream.close();
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * Builds the shell and widgets and shows the current month. It then blocks in an event loop
	 * until the shell is disposed and returns result.
	 */
	public final String showDialog() {

		this.display = Display.getDefault();
		// The shell is created without a parent, so it is a top-level window rather than a child
		// of parentShell.
		calendarShell = new Shell(SWT.BORDER | SWT.TITLE | SWT.CLOSE | SWT.NO_TRIM);
		
		calendarShell.setSize(236, 215);
		calendarShell.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
		
		Color whiteColor = this.display.getSystemColor(SWT.COLOR_WHITE);
		Color heavyColor = this.accentColor;

		calendarShell.setLayout(new FormLayout());
		
		this.contentPanel = new Composite(calendarShell, SWT.BORDER);
	
		this.contentPanel.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		
		this.calendarShell.addShellListener(new CalendarShellListener(this));
		
		this.contentPanel.addListener(SWT.Resize, new CalendarPanelResizeListener(this));

		this.calendarPanel = new RoundedTextPanel(this.contentPanel, SWT.NONE, "", this.accentColor, heavyColor);
		this.calendarPanel.setBackground(whiteColor);
		this.calendarPanel.setBounds(0, 0, 232, 211);

		prevYearLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		prevYearLabel.setText("<<");
		prevYearLabel.setBounds(5, 10, 30, 28);
		prevYearLabel.setBackground(whiteColor);
		prevYearLabel.setForeground(heavyColor);
		prevYearLabel.addMouseListener(new PrevYearLabelListener(this, whiteColor, heavyColor));
		
		prevMonthLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		prevMonthLabel.setText("<");
		// Header labels step 32 pixels apart: << at x 5, < at 37, the 86-wide month label at 73, >
		// at 164 and >> at 196.
		prevMonthLabel.setBounds(prevYearLabel.getBounds().x + 32, prevYearLabel.getBounds().y, prevYearLabel.getBounds().width, prevYearLabel.getBounds().height);
		prevMonthLabel.setBackground(whiteColor);
		prevMonthLabel.setForeground(heavyColor);
		prevMonthLabel.addMouseListener(new PrevMonthLabelListener(this, whiteColor, heavyColor));
		
		monthLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
		monthLabel.setText(sdf.format(new Date()));
		monthLabel.setBounds(prevMonthLabel.getBounds().x + 32 + 4, prevMonthLabel.getBounds().y, prevMonthLabel.getBounds().width + 56, prevMonthLabel.getBounds().height);
		monthLabel.setBackground(whiteColor);
		monthLabel.setForeground(heavyColor);
		
		nextMonthLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		nextMonthLabel.setText(">");
		nextMonthLabel.setBounds(monthLabel.getBounds().x + 32 + 59, monthLabel.getBounds().y, monthLabel.getBounds().width - 56, monthLabel.getBounds().height);
		nextMonthLabel.setBackground(whiteColor);
		nextMonthLabel.setForeground(heavyColor);
		nextMonthLabel.addMouseListener(new NextMonthLabelListener(this, whiteColor, heavyColor));
		
		nextYearLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		nextYearLabel.setText(">>");
		nextYearLabel.setBounds(nextMonthLabel.getBounds().x + 32, nextMonthLabel.getBounds().y, nextMonthLabel.getBounds().width, nextMonthLabel.getBounds().height);
		nextYearLabel.setBackground(whiteColor);
		nextYearLabel.setForeground(heavyColor);
		nextYearLabel.addMouseListener(new NextYearLabelListener(this, whiteColor, heavyColor));
		
		//sunday label
		sundayLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		sundayLabel.setText("Sun");
		sundayLabel.setBackground(whiteColor);
		sundayLabel.setForeground(heavyColor);
		// Weekday headers start one pixel right of prevYearLabel at y 42. Each is 28 by 18 and 32
		// pixels from the next, with Sunday first to match DAY_OF_WEEK indexing.
		sundayLabel.setBounds(prevYearLabel.getBounds().x + 1, prevYearLabel.getBounds().y + 32, prevYearLabel.getBounds().width - 2, prevYearLabel.getBounds().height - 10);
		
		mondayLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		mondayLabel.setText("Mon");
		mondayLabel.setBackground(whiteColor);
		mondayLabel.setForeground(heavyColor);
		mondayLabel.setBounds(sundayLabel.getBounds().x + 32, sundayLabel.getBounds().y, sundayLabel.getBounds().width, sundayLabel.getBounds().height);
		
		tuesdayLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		tuesdayLabel.setText("Tue");
		tuesdayLabel.setBackground(whiteColor);
		tuesdayLabel.setForeground(heavyColor);
		tuesdayLabel.setBounds(mondayLabel.getBounds().x + 32, mondayLabel.getBounds().y, mondayLabel.getBounds().width, mondayLabel.getBounds().height);
		
		wednesdayLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		wednesdayLabel.setText("Wed");
		wednesdayLabel.setBackground(whiteColor);
		wednesdayLabel.setForeground(heavyColor);
		wednesdayLabel.setBounds(tuesdayLabel.getBounds().x + 32, tuesdayLabel.getBounds().y, tuesdayLabel.getBounds().width, tuesdayLabel.getBounds().height);
		
		thursdayLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		thursdayLabel.setText("Thu");
		thursdayLabel.setBackground(whiteColor);
		thursdayLabel.setForeground(heavyColor);
		thursdayLabel.setBounds(wednesdayLabel.getBounds().x + 32, wednesdayLabel.getBounds().y, wednesdayLabel.getBounds().width, wednesdayLabel.getBounds().height);
		
		fridayLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		fridayLabel.setText("Fri");
		fridayLabel.setBackground(whiteColor);
		fridayLabel.setForeground(heavyColor);
		fridayLabel.setBounds(thursdayLabel.getBounds().x + 32, thursdayLabel.getBounds().y, thursdayLabel.getBounds().width, thursdayLabel.getBounds().height);
		
		saturdayLabel = new CLabel(this.calendarPanel, SWT.CENTER | SWT.SHADOW_OUT);
		saturdayLabel.setText("Sat");
		saturdayLabel.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
		saturdayLabel.setBackground(whiteColor);
		saturdayLabel.setForeground(heavyColor);
		// Saturday steps 31 pixels instead of 32, landing at x 197.
		saturdayLabel.setBounds(fridayLabel.getBounds().x + 31, fridayLabel.getBounds().y, fridayLabel.getBounds().width, fridayLabel.getBounds().height);
		
		//grid
		calendarGrid[0] = new CLabel(this.calendarPanel, SWT.CENTER | SWT.FLAT);
		calendarGrid[0].setBackground(whiteColor);
		calendarGrid[0].setForeground(heavyColor);
		// Cell 0 sits 30 pixels below the Sunday header, at y 72, and takes the header's size.
		calendarGrid[0].setBounds(sundayLabel.getBounds().x, sundayLabel.getBounds().y + 30, sundayLabel.getBounds().width, sundayLabel.getBounds().height);
		calendarGrid[0].addMouseListener(this);
		calendarGrid[0].setToolTipText("double click get current date.");
		calendarGrid[0].addMouseTrackListener(new CalendarHoverListener(this, heavyColor, whiteColor));
		
		// each row holds 7 days; wrap to the first column on the next row
		for (int i = 1; i < 42; i++) {
			
			calendarGrid[i] = new CLabel(this.calendarPanel, SWT.CENTER | SWT.FLAT);
			calendarGrid[i].setBackground(whiteColor);
			calendarGrid[i].setForeground(heavyColor);
			// For cell 7 the x step is 32 minus 224, which returns to cell 0's x while y grows by
			// 22. Every other cell only moves 32 to the right.
			calendarGrid[i].setBounds(calendarGrid[i - 1].getBounds().x + 32 - ((i % 7 == 0) ? (7 * 32) : 0), calendarGrid[i - 1].getBounds().y + ((i % 7 == 0) ? 22 : 0), calendarGrid[i - 1].getBounds().width, calendarGrid[i - 1].getBounds().height);
			calendarGrid[i].addMouseListener(this);
			calendarGrid[i].setToolTipText("double click get current date.");
			calendarGrid[i].addMouseTrackListener(new CalendarDayHoverListener(this, heavyColor, whiteColor));
		}
		
		// currentDate must be set before any navigation, since shiftDate starts from it.
		Calendar calendar = Calendar.getInstance();
		this.currentDate = new Date(calendar.getTimeInMillis());
		this.refreshCalendar(calendar);
		
		this.contentPanel.setBackgroundMode(SWT.INHERIT_DEFAULT);
		this.contentPanel.setLayout(null);
		this.calendarShell.open();
		
		// This loop returns only after the shell is disposed, either by a double click or by
		// closing the window.
		while (!calendarShell.isDisposed() && display != null) {
			
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// The images belong to this dialog and are released only after the loop ends.
		topBorderImage.dispose();
		userIconImage.dispose();
		closeImage.dispose();
		
		return result;
	}
	
	public static void noOp() {
		
	}
}
