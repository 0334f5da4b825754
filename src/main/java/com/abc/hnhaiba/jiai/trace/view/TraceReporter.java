/*
 * Formats call durations, VIP badges, expiry text and closeness levels, and checks SMS codes,
 * mobile numbers, post content and VIP expiry. It also parses integers with fallbacks, extracts
 * hashtags, formats publish times, computes ages and decides paging and chat time dividers. The
 * class holds no state, and several pairs share the same logic: checkPostContent with
 * isMomentContentValid, and getVipRemainDays with calculateVipLeftDays. Clock-based methods read
 * System.currentTimeMillis or Calendar.getInstance on each call, so the results shift with the
 * current time.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    /**
     * Negative input is treated as 0. For example 3661 gives "1:01:01" and 59 gives "00:59".
     */
    private static String formatCallDuration(int secs) {
        int safeSecs = secs < 0 ? 0 : secs;
        int h = safeSecs / 3600;
        int m = (safeSecs % 3600) / 60;
        int s = safeSecs % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Level 1 gives "VIP", 2 gives "SVIP", and higher levels append the number, so 3 gives
     * "SVIP3". Zero or below gives an empty string.
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blank text is valid only when at least one image is selected. Non-blank text must be 140
     * trimmed chars or fewer, and the image count is then ignored.
     */
    private static boolean checkPostContent(String text, int selectedImageCount) {
        String nonNullText = text == null ? "" : text;
        String content = nonNullText.trim();
        if (content.isEmpty()) {
            return selectedImageCount > 0;
        }
        return content.length() <= 140;
    }

    /**
     * Null input or input shorter than 7 chars is returned unchanged. Otherwise it keeps the first
     * 3 and last 4 chars around four stars, whatever the length: "13812345678" gives
     * "138****5678", and "1234567" gives "123****4567".
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "****" + tail;
    }

    /**
     * Blank or unparseable text falls back to 1, not 0. Parsed zero or negative values are
     * returned as they are.
     */
    public static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int getVipRemainDays(long vipExpireTime) {
        // Uses the same ceiling division as elsewhere, so 1.5 days left gives 2.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Round up to whole days
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more.
     * "12345678901" fails at the second digit, and spaces or a leading "+" are rejected.
     */
    public static boolean checkMobileNumber(String mobileNum) {
        if (mobileNum == null) {
            return false;
        }
        return mobileNum.matches("1[3-9]\\d{9}");
    }

    /**
     * Returns each ASCII word run after a '#', in order with duplicates kept. Empty or null text
     * gives an empty array.
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Year is checked first, then day of year in the default zone. The result is a full date,
     * HH:mm, "yesterday" or MM-dd.
     */
    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Applies the same rules as checkPostContent: blank text needs imgCount above 0, and other
     * text must be at most 140 trimmed chars.
     */
    public boolean isMomentContentValid(String content, int imgCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        if (trimmed.length() > 140) {
            return false;
        }
        return true;
    }

    /**
     * A non-positive time gives an empty string. Otherwise the date is formatted as yyyy/MM/dd in
     * the default zone.
     */
    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * Thresholds are checked in order, and the loop stops at the first one missed. For example 100
     * reaches 10 and 98 but not 254, giving 2.
     */
    public static int resolveClosenessLevel(int closeness) {
        int[] levelThresh = {10, 98, 254, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresh.length; i++) {
            if (closeness >= levelThresh[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A non-positive time counts as expired. An expiry exactly equal to now is not yet expired,
     * because the test is strictly less than.
     */
    public boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Trims the input, then returns 0 for blank, non-numeric or out-of-range text.
     */
    public static int parseSafeInt(String intStr) {
        if (intStr == null || intStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Age drops by one when today's month and day come before the birth's. A non-positive birthday
     * gives 0, and the result never goes below 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Someone born June 15, 2000 gets 24 on June 14, 2024; the month matches and 14 is less
        // than 15, so the result drops to 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * True only when the current count is still below the total. A non-positive total always gives
     * false.
     */
    private boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }

    /**
     * Adds one when praised and otherwise subtracts one, with a floor of 0.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Same ceiling-day result as getVipRemainDays, but reachable without an instance.
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * A non-positive last time always shows the divider. Otherwise the gap must exceed 300,000 ms
     * in either direction, so exactly 5 minutes gives false.
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }
}
