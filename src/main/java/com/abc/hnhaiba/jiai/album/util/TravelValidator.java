/*
 * Formats and checks values for user-facing text: counts, durations, money amounts, phone numbers,
 * nicknames, share links, zodiac signs and post times. No method calls another and the class keeps
 * no fields, so each result depends only on its arguments, except two methods that also read the
 * current clock. Out-of-range input is clamped or met with an empty or unchanged result rather
 * than an exception, apart from null input to the methods that do not test for it.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelValidator {
    /**
     * Shortens a non-negative amount to a thousands or millions suffix with one decimal, for
     * example 1500 gives "1.5k" and 2500000 gives "2.5m". Negative input falls into the first
     * branch and prints "0".
     */
    private String formatWealthValue(long wealth) {
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /**
     * Maps a month (1 to 12) and day to a sign name. Month 1, day 25: index 0, cutoff 20, and 25
     * is not below 20, so the sign index becomes 1, "Aquarius". Month 12, day 25: index 12 % 12 =
     * 0, "Capricorn". The day is not range-checked, and an invalid month yields "".
     */
    protected String resolveZodiacSign(int _month, int _day) {
        if (_month < 1 || _month > 12) {
            return "";
        }
        String[] zodiacs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the next sign begins
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = _month - 1;
        int signIndex = _day < cutoffs[index] ? index : _month;
        return zodiacs[signIndex % 12];
    }

    /**
     * Splits seconds into h:mm:ss when at least an hour is present, otherwise mm:ss. For example,
     * 3725 gives "1:02:05" and 65 gives "01:05". Negative input counts as zero.
     */
    public String formatVoiceDuration(int _seconds) {
        int totalSeconds = Math.max(_seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Uses the same split as the voice duration: 59 gives "00:59" and 3600 gives "1:00:00".
     */
    private String formatCallDuration(int _seconds) {
        int totalSeconds = Math.max(_seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Adds the code as an inviteCode query parameter, joined with "&" if the URL already has a
     * "?". For example, "a?x=1" with "7" gives "a?x=1&inviteCode=7". A missing code leaves the URL
     * unchanged, and a missing URL gives "".
     */
    private static String appendInviteCode(String _shareUrl, String _inviteCode) {
        if (_shareUrl == null || _shareUrl.isEmpty()) {
            return "";
        }
        if (_inviteCode == null || _inviteCode.isEmpty()) {
            return _shareUrl;
        }
        String separator = _shareUrl.contains("?") ? "&" : "?";
        return _shareUrl + separator + "inviteCode=" + _inviteCode;
    }

    /**
     * Cuts the nickname to the first _maxLength chars and adds "...", so the result can be three
     * chars longer than the limit. A limit of zero or below disables cutting.
     */
    protected String ellipsizeNickname(String _nickname, int _maxLength) {
        if (_nickname == null) {
            return "";
        }
        if (_maxLength <= 0 || _nickname.length() <= _maxLength) {
            return _nickname;
        }
        return _nickname.substring(0, _maxLength) + "...";
    }

    /**
     * An id counts as official when it carries the "official_" prefix or equals "10000" exactly.
     */
    private boolean isOfficialAccount(String _userId) {
        if (_userId == null || _userId.isEmpty()) {
            return false;
        }
        return _userId.startsWith("official_") || "10000".equals(_userId);
    }

    /**
     * Casts to long before multiplying so the product of two ints cannot wrap. A negative price
     * counts as 0, and a quantity below 1 counts as 1, so price 5 with quantity 0 gives 5.
     */
    private static long calculateGiftTotal(int _coinPrice, int _quantity) {
        return (long) Math.max(_coinPrice, 0) * Math.max(_quantity, 1);
    }

    /**
     * Trims first, so surrounding spaces are neither counted nor rejected. The trimmed name must
     * be 1 to 16 ASCII letters, digits or underscores.
     */
    protected boolean checkNicknameLegal(String _nickname) {
        if (_nickname == null) {
            return false;
        }
        String normalized = _nickname.trim();
        if (normalized.length() < 1 || normalized.length() > 16) {
            return false;
        }
        return normalized.matches("[A-Za-z0-9_]+");
    }

    /**
     * Follows the same clamping as calculateGiftTotal: a price below 0 becomes 0, and a count
     * below 1 becomes 1.
     */
    private static long getGiftCoinCost(int _price, int _count) {
        return (long) Math.max(_price, 0) * Math.max(_count, 1);
    }

    /**
     * Returns "" for zero or below and caps at "99+", so 150 gives "99+".
     */
    public String formatUnreadCount(int _count) {
        if (_count <= 0) {
            return "";
        }
        if (_count > 99) {
            return "99+";
        }
        return String.valueOf(_count);
    }

    /**
     * Formats cents with two decimals and drops a ".00" tail only: 500 gives "5", 1250 gives
     * "12.50" and 1234 gives "12.34".
     */
    private static String formatCentToYuan(long _amountCent) {
        String yuan = String.format(Locale.US, "%.2f", _amountCent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * True only while expiry lies in the future and no more than 86,400,000 ms (one day) away. An
     * expiry already in the past gives false.
     */
    private boolean shouldShowRenewTip(long vipExpireAt) {
        long left = vipExpireAt - System.currentTimeMillis();
        return left > 0 && left <= 24L * 60L * 60L * 1000L;
    }

    /**
     * Level 1 is "VIP", level 2 is "SVIP", and higher levels append the number, so 3 gives
     * "SVIP3". Zero and below give "".
     */
    private String getVipLevelName(int _vipLevel) {
        if (_vipLevel <= 0) {
            return "";
        }
        if (_vipLevel == 1) {
            return "VIP";
        }
        if (_vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + _vipLevel;
    }

    /**
     * Keeps the first three and last four chars around "****": "13812345678" gives "138****5678".
     * Null, or anything shorter than seven chars, is returned unchanged.
     */
    protected String formatDisplayPhone(String _phone) {
        if (_phone == null || _phone.length() < 7) {
            return _phone;
        }
        return _phone.substring(0, 3) + "****" + _phone.substring(_phone.length() - 4);
    }

    /**
     * A time of zero or below means there is no earlier message, so a divider is shown. Otherwise
     * a divider appears when the gap exceeds 180,000 ms in either direction.
     */
    public boolean shouldShowTimeDivider(long _lastTime, long _currentTime) {
        if (_lastTime <= 0) {
            return true;
        }
        return Math.abs(_currentTime - _lastTime) > 3L * 60L * 1000L;
    }

    /**
     * Works like appendInviteCode but names the parameter "from", so "a" with "7" gives
     * "a?from=7".
     */
    public static String buildShareLink(String _baseShareUrl, String _inviteCode) {
        if (_baseShareUrl == null || _baseShareUrl.isEmpty()) {
            return "";
        }
        if (_inviteCode == null || _inviteCode.isEmpty()) {
            return _baseShareUrl;
        }
        String separator = _baseShareUrl.contains("?") ? "&" : "?";
        return _baseShareUrl + separator + "from=" + _inviteCode;
    }

    public String maskPhoneNumber(String _phone) {
        if (_phone == null || _phone.length() < 7) {
            return _phone;
        }
        return _phone.substring(0, 3) + "****" + _phone.substring(_phone.length() - 4);
    }

    /**
     * Compares calendar fields in the default time zone. A post from an earlier year gets the full
     * date, so a post on the last day of one year, read on the first day of the next, shows the
     * date and not "yesterday". Within the current year, the same day shows HH:mm, a difference of
     * one day shows "yesterday", and every other difference, including later days, shows MM-dd.
     */
    public static String getPostTimeText(long _postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(_postTime);
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    /**
     * Widens both factors to long before multiplying so the cost of a large price times count
     * cannot wrap.
     */
    protected boolean isBalanceEnough(long _balance, int _price, int _count) {
        return _balance >= (long) _price * (long) _count;
    }
}
