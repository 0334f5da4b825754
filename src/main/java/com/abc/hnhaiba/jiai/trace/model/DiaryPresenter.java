/*
 * Stateless helpers for a profile and feed screen: date labels, paging offsets, phone checks and
 * masking, profile scoring, share links, distances, balance checks and numeric parsing. The class
 * has no fields and no method calls another, so each can be used on its own. Date text depends on
 * the default locale and time zone, and some helpers clamp negative input instead of rejecting it.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Non-positive expiry gives an empty string; otherwise the date is shown as year-month-day
        // in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    private static int getNextPageOffset(int offset, int limit) {
        // Negative offset or limit is clamped to 0 before adding: (-5, 20) gives 20 and (40, -1)
        // gives 40.
        int safeOffset = Math.max(offset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // matches() needs the whole string to fit: eleven digits, starting with 1 and then 3 to 9.
        return mobile.matches("1[3-9]\\d{9}");
    }

    private static String maskPhoneNumber(String mobile) {
        // Null or shorter than 7 characters is returned as is; otherwise the first 3 and last 4
        // stay, so "13812345678" gives "138****5678".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    // 头像 30 分，简介与意向各 20 分，每个标签 5 分（最多 6 个），上限 100
    private int calculateProfileCompletion(String avatar, String introduction, String intention, int tagCount) {
        // Example: avatar, introduction and 8 tags score 30 + 20 + min(8, 6) * 5 = 80.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (introduction != null && !introduction.trim().isEmpty()) score += 20;
        if (intention != null && !intention.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String buildThumbnailUrl(String imageUrl, int width) {
        // Null, empty or a non-positive width returns the input unchanged; otherwise a resize
        // query parameter with the width is appended.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public int updatePraiseCount(int currentCount, boolean liked) {
        // Unliking never goes below zero: (0, false) gives 0.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static int getIntimacyLevel(int closeness) {
        int[] levels = new int[]{10, 64, 246, 520, 1314};
        int currentLevel = 0;
        // Thresholds are ascending, so stopping at the first one not met still counts every
        // reached one: 300 gives 3.
        for (int level : levels) {
            if (closeness >= level) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    private int parseGiftCount(String filterCount) {
        // Blank or non-numeric text falls back to 1, e.g. "abc" gives 1, while "0" or "-3" parse
        // as written.
        if (filterCount == null || filterCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(filterCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int parseSafeInt(String numberText) {
        // Same parsing as parseGiftCount; the fallback is 1, not 0.
        if (numberText == null || numberText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean shouldShowTimeDivider(long previousTime, long nextTime) {
        if (previousTime <= 0) return true;
        // Uses a 3-minute gap; a non-positive previous time always shows a divider.
        return Math.abs(nextTime - previousTime) > 3 * 60 * 1000L;
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Adds the code as a "from" parameter, using "&" if a query string already exists.
        return baseUrl + separator + "from=" + inviteCode;
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Below a kilometre the metres are truncated, so 999.9 gives "999m"; 1500 gives "1.5km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000f);
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String single = content.replace("\n", " ").trim();
        // Joins lines, then keeps 13 characters and adds "..." when longer.
        if (single.length() > 13) {
            return single.substring(0, 13) + "...";
        }
        return single;
    }

    public int calculateNextOffset(int currentOffset, int limit) {
        // Same clamping as getNextPageOffset: (-10, 20) gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one before this year's birthday, and is never below 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private static int getImageGridSpan(int picCount) {
        // Grid span: 1 for one or fewer pictures, 2 for two or four, else 3.
        if (picCount <= 1) return 1;
        if (picCount == 2 || picCount == 4) return 2;
        return 3;
    }

    private boolean isBalanceEnough(long currentBalance, int requiredValue, int quantity) {
        // The long cast comes before multiplying, so 100,000 * 50,000 gives 5,000,000,000 instead
        // of an int overflow.
        return currentBalance >= (long) requiredValue * quantity;
    }

    protected boolean canLoadMore(int loadedCount, int total) {
        // True only while loaded is below a positive total; a total of 0 gives false.
        return total > 0 && loadedCount < total;
    }
}
