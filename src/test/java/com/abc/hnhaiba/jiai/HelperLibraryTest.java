/*
 * Checks helpers from many packages against fixed inputs and expected answers. The zodiac test
 * runs one table of month and day pairs through five helpers, three static and two on fresh
 * instances, so they must all agree. Checks that depend on time build their inputs from the
 * current clock, so they hold whatever day the tests run.
 */
package com.abc.hnhaiba.jiai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.abc.hnhaiba.jiai.album.api.PromisePresenter;
import com.abc.hnhaiba.jiai.album.cache.TravelValidator;
import com.abc.hnhaiba.jiai.album.sync.TravelParser;
import com.abc.hnhaiba.jiai.anniversary.model.AnniversaryController;
import com.abc.hnhaiba.jiai.anniversary.model.AnniversaryManager;
import com.abc.hnhaiba.jiai.anniversary.view.CoupleController;
import com.abc.hnhaiba.jiai.couple.util.FootprintManager;
import com.abc.hnhaiba.jiai.couple.view.FootprintParser;
import com.abc.hnhaiba.jiai.date.biz.MemoryController;
import com.abc.hnhaiba.jiai.diary.model.PromiseParser;
import com.abc.hnhaiba.jiai.diary.sync.AnniversaryReporter;
import com.abc.hnhaiba.jiai.footprint.dao.AnniversaryParser;
import com.abc.hnhaiba.jiai.heartlink.biz.FootprintController;
import com.abc.hnhaiba.jiai.habit.view.DiaryManager;
import com.abc.hnhaiba.jiai.heartlink.dao.MemoryValidator;
import com.abc.hnhaiba.jiai.travel.util.TravelController;

import java.util.Calendar;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.Test;

/** The helper library's public helpers answer as their comments say. */
public class HelperLibraryTest {

    @Test
    public void helpersGiveTheAnswersTheirCommentsGive() {
        // 999.9 m is expected as 999m, so the metre text is not rounded up; 1500 m switches to
        // kilometres as 1.5km.
        assertEquals("999m", FootprintManager.getDistanceText(999.9));
        assertEquals("1.5km", FootprintManager.getDistanceText(1500));
        // 12345 is shown in tens of thousands with one decimal: 12345 / 10000 = 1.2345, expected
        // as 1.2w.
        assertEquals("1.2w", MemoryController.formatCommentCount(12345));
        // An 11-digit number keeps its first three and last four digits; the 5-digit one comes
        // back unchanged, and null stays null.
        assertEquals("138****5678", MemoryValidator.maskPhoneNumber("13812345678"));
        assertEquals("12345", MemoryValidator.maskPhoneNumber("12345"));
        assertNull(MemoryValidator.maskPhoneNumber(null));
        long hour = 60L * 60L * 1000L;
        // 23 hours ahead counts as 1 day and 48 hours as 2, so a part day counts as a whole one;
        // an hour ago gives 0, not a negative.
        assertEquals(1, MemoryValidator.calculateVipLeftDays(System.currentTimeMillis() + 23 * hour));
        assertEquals(2, MemoryValidator.calculateVipLeftDays(System.currentTimeMillis() + 48 * hour));
        assertEquals(0, MemoryValidator.calculateVipLeftDays(System.currentTimeMillis() - hour));
    }

    /** A day on or after the month's boundary takes the next sign; December wraps to Capricorn. */
    @Test
    public void zodiacHelpersMoveToTheNextSignOnTheBoundaryDay() {
        FootprintManager footprints = new FootprintManager();
        MemoryController memories = new MemoryController();
        // Each helper is reached as a BiFunction of month and day, so one loop checks them all.
        List<BiFunction<Integer, Integer, String>> helpers = List.of(PromisePresenter::resolveZodiacSign,
                DiaryManager::resolveZodiacSign, TravelController::resolveZodiacSign,
                footprints::getConstellation, memories::getConstellation);
        // Pairs are month then day, and signs holds the expected sign for the pair at the same
        // index: 1/19 is Capricorn and 1/20 is Aquarius.
        int[][] dates = {{1, 1}, {1, 19}, {1, 20}, {3, 10}, {3, 21}, {12, 21}, {12, 22}, {12, 31}};
        String[] signs = {"Capricorn", "Capricorn", "Aquarius", "Pisces", "Aries", "Sagittarius",
                "Capricorn", "Capricorn"};
        for (BiFunction<Integer, Integer, String> helper : helpers) {
            for (int i = 0; i < dates.length; i++) {
                assertEquals(signs[i], helper.apply(dates[i][0], dates[i][1]));
            }
        }
    }

    /** A list with items left asks for more; page 3 of 20 starts at 60; the last row (position count - 1) loads on. */
    @Test
    public void pagingHelpersLoadWhileItemsRemain() {
        // 20 of 100 leaves more to load; 100 of 100 does not.
        assertTrue(TravelParser.hasMoreData(20, 100));
        assertFalse(TravelParser.hasMoreData(100, 100));
        // 3 × 20 = 60, so page 3 starts after three full pages and the first page is 0.
        assertEquals(60, new AnniversaryController().getNextPageOffset(3, 20));
        // 9 is the last position when there are 10 rows.
        assertTrue(new AnniversaryManager().canLoadMore(9, 10));
    }

    /** Born on today's month and day in the leap year 2000: the birthday is reached, whatever this year's leap day. */
    @Test
    public void ageCountsTheBirthdayByMonthAndDay() {
        // Only the year is changed, so month, day and time are today's and the age is exactly the
        // year difference.
        Calendar birth = Calendar.getInstance();
        birth.set(Calendar.YEAR, 2000);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000,
                TravelValidator.calculateAge(birth.getTimeInMillis()));
    }

    /** Toggling a post that was liked takes one like off; one that was not adds one. */
    @Test
    public void likeToggleStartsFromTheStateBeforeIt() {
        assertEquals(9, CoupleController.computeLikeCountAfterToggle(10, true));
        assertEquals(11, CoupleController.computeLikeCountAfterToggle(10, false));
    }

    /** Greet times in seconds: 10 s after the last greet waits, 61 s after goes. */
    @Test
    public void greetCooldownCountsSeconds() {
        // nowSec is in seconds to match the helper. A greet 10 s ago still waits and one 61 s ago
        // does not, so the cooldown ends between them.
        long nowSec = System.currentTimeMillis() / 1000;
        assertFalse(new FootprintParser().isGreetCooldownFinished(nowSec - 10, 0));
        assertTrue(new FootprintParser().isGreetCooldownFinished(nowSec - 61, 0));
    }

    /** Level 50 with the current level needing 0 and the next needing 100 is halfway: 50. */
    @Test
    public void levelProgressCountsFromTheCurrentLevelNeed() {
        assertEquals(50, new PromiseParser().getLevelProgress(50, 100, 0));
    }

    /** Content is held to the limit passed in: 200 chars fit 500, 60 chars do not fit 50. */
    @Test
    public void momentContentKeepsTheGivenLengthLimit() {
        assertTrue(AnniversaryReporter.isMomentContentValid("a".repeat(200), 500));
        assertFalse(AnniversaryReporter.isMomentContentValid("a".repeat(60), 50));
    }

    /** A full profile (nickname, sign, icon and 6 albums) is 100 percent complete. */
    @Test
    public void fullProfileCompletesToOneHundred() {
        assertEquals(100, AnniversaryParser.calculateProfileCompletion("Ann", "Hello", "icon.png", 6));
    }

    /** A month counts as 30 days: 30 over 30 days is 30 a month. */
    @Test
    public void monthlyAverageCountsThirtyDaysAMonth() {
        // The result is text with one decimal: 30 over 30 days is 30 per month, shown as 30.0.
        assertEquals("30.0", FootprintController.calculateMonthlyAverage(30, 30));
    }

    /** Voice lengths are given in seconds: 30 s is valid, 61 s is not. */
    @Test
    public void voiceDurationIsCheckedInSeconds() {
        // Fully qualified because a different FootprintManager is imported above.
        assertTrue(com.abc.hnhaiba.jiai.memory.biz.FootprintManager.isVoiceDurationValid(30));
        assertFalse(com.abc.hnhaiba.jiai.memory.biz.FootprintManager.isVoiceDurationValid(61));
    }

    /** A call is charged by the minute: five minutes at 10 a minute cost 50. */
    @Test
    public void callChargeCountsEachMinute() {
        // Fully qualified to name this CoupleManager directly; 5 × 10 = 50.
        assertEquals(50, com.abc.hnhaiba.jiai.trace.view.CoupleManager.getMinuteCharge(5, 10));
    }
}
