/*
 * Formats times, prices and profile data for display and decides membership, greeting and profile
 * checks from timestamps and simple counts. No state is held, so each method stands alone and can
 * be called in any order. Time checks compare against System.currentTimeMillis at the moment of
 * the call, and date text uses the default time zone and locale. Parsing and joining helpers turn
 * null, blank or bad input into a fixed empty or zero result.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleValidator {
    /**
     * The day difference is taken only within the same year; a post on the previous day of last
     * year shows the full date.
     */
    public String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Rounds the remaining time up to whole days, so 25 hours left gives 2; no time left gives 0.
     */
    private int calculateVipLeftDays(long expireTime) {
        long gap = expireTime - System.currentTimeMillis();
        if (gap <= 0) {
            return 0;
        }
        long dayUnit = 24 * 60 * 60 * 1000L;
        return (int) ((gap + dayUnit - 1) / dayUnit);
    }

    /**
     * Drops only an exact ".00": 1990 gives "19.90" and 2000 gives "20".
     */
    private static String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1.
     */
    protected long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Allows at most 20 sends, spaced at least 60 seconds apart.
     */
    public static boolean canSendGreeting(long lastTime, int count) {
        int maxLimit = 20;
        if (count >= maxLimit) {
            return false;
        }
        long coolMillis = 60 * 1000L;
        return System.currentTimeMillis() - lastTime >= coolMillis;
    }

    /**
     * A maxLength of zero or less leaves the name unchanged.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * True only while membership has not yet expired and ends within 3 days.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long gap = expireTime - System.currentTimeMillis();
        long tipGap = 3 * 24 * 60 * 60 * 1000L;
        return gap > 0 && gap <= tipGap;
    }

    /**
     * Same window check as shouldShowRenewTip, but 7 days long.
     */
    private static boolean needShowVipDialog(long expireTime) {
        long gap = expireTime - System.currentTimeMillis();
        long sevenDay = 7 * 24 * 60 * 60 * 1000L;
        return gap > 0 && gap <= sevenDay;
    }

    /**
     * Keeps up to four non-blank trimmed tags, joined by " | ".
     */
    public String joinProfileTags(String[] tagList) {
        if (tagList == null || tagList.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            index++;
            if (index >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Removing a praise stops at 0.
     */
    protected int updatePraiseCount(int base, boolean isPraise) {
        if (isPraise) {
            return base + 1;
        }
        return Math.max(0, base - 1);
    }

    protected String formatLastActiveTime(long lastActive) {
        // Whole minutes since last activity, truncated; a future lastActive gives a negative value
        // and so "Online".
        long diff = (System.currentTimeMillis() - lastActive) / (1000 * 60);
        if (diff < 3) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        // Hours are truncated, so 150 minutes shows "Active 2 h ago"; a day or more shows
        // "Offline".
        if (diff < 24 * 60) {
            return "Active " + diff / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Parts that are not positive are dropped; the " / " separator appears only when both are
     * present.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Matches the "system_" prefix or the exact id "10000".
     */
    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("system_") || "10000".equals(accountId);
    }

    /**
     * Blank, non-numeric or out-of-range text gives 0.
     */
    public int parseSafeInt(String num) {
        if (num == null || num.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The nickname scores 30 if it is non-empty, even if it is only spaces; the sign and avatar
     * score 20 each if not blank; each tag adds 5, for up to 6 tags. For example, a nickname plus
     * 4 tags gives 50. A negative tagCount lowers the score.
     */
    protected int calculateProfileCompletion(String nick, String sign, String avatar, int tagCount) {
        int score = 0;
        if (nick != null && !nick.isEmpty()) {
            score += 30;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        int tagScore = Math.min(tagCount, 6) * 5;
        score += tagScore;
        return Math.min(score, 100);
    }

    /**
     * Needs exactly four characters, each accepted by Character.isDigit.
     */
    private boolean checkSmsCode(String captcha) {
        if (captcha == null || captcha.length() != 4) {
            return false;
        }
        for (int i = 0; i < captcha.length(); i++) {
            if (!Character.isDigit(captcha.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A non-positive value gives 0. A year is taken off while today's month and day are before the
     * birthday's.
     */
    private static int calculateAge(long birthDay) {
        if (birthDay <= 0) {
            return 0;
        }
        Calendar nowDay = Calendar.getInstance();
        Calendar dbDay = Calendar.getInstance();
        dbDay.setTimeInMillis(birthDay);

        int age = nowDay.get(Calendar.YEAR) - dbDay.get(Calendar.YEAR);
        if (nowDay.get(Calendar.MONTH) < dbDay.get(Calendar.MONTH)
                || (nowDay.get(Calendar.MONTH) == dbDay.get(Calendar.MONTH)
                && nowDay.get(Calendar.DAY_OF_MONTH) < dbDay.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Null or short strings under 7 characters come back unchanged; "13812345678" gives
     * "138****5678".
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A time of zero or less, or any time already passed, counts as expired.
     */
    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Null, empty or a non-positive width returns the URL unchanged. Otherwise "&" is used when a
     * query exists, so "a.jpg" with 200 gives "a.jpg?x-oss-process=image/resize,w_200".
     */
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0) {
            return url;
        }
        String gap = url.contains("?") ? "&" : "?";
        return url + gap + "x-oss-process=image/resize,w_" + width;
    }
}
