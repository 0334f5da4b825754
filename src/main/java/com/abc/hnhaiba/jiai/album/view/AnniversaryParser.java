/*
 * Computes profile and chat values: zodiac sign, profile completeness score, call cost, a chat id
 * shared by two users, VIP prices and reminders, level progress, and time labels. The class keeps
 * no fields, and no method calls another. Methods that compare against System.currentTimeMillis()
 * give different answers as time passes, and the date labels use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;

public class AnniversaryParser {
    /**
     * Month 3, day 25: index 2, cutoff 21, and 25 is not below 21, so the sign index is 3,
     * "Aries". Month 12, day 22 or later wraps to index 0, "Capricorn". Months outside 1 to 12
     * give "".
     */
    public String getConstellation(int _month, int _day) {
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
     * Scores 30 for a non-empty nickname, 20 each for a non-blank signature and intro, and 5 per
     * photo for at most six photos, capped at 100. A nickname and two photos score 40. Unlike the
     * other two texts, the nickname is not trimmed.
     */
    public static int getInfoCompleteness(String _nickname, String _signature, String _intro, int _photoCount) {
        int score = 0;
        if (_nickname != null && !_nickname.isEmpty()) {
            score += 30;
        }
        if (_signature != null && !_signature.trim().isEmpty()) {
            score += 20;
        }
        if (_intro != null && !_intro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(_photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Rounds started minutes up: 90 s bills 2 minutes. Zero or negative duration or price gives 0.
     */
    public long calculateCallCost(int _durationSeconds, int _pricePerMinute) {
        if (_durationSeconds <= 0 || _pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (_durationSeconds + 59) / 60;
        return (long) minutes * _pricePerMinute;
    }

    /**
     * Orders the two ids lexicographically so both users get the same key: ("b", "a") and ("a",
     * "b") both give "a:b". Either id being null gives "".
     */
    protected String getPrivateChatId(String _userA, String _userB) {
        if (_userA == null || _userB == null) {
            return "";
        }
        if (_userA.compareTo(_userB) < 0) {
            return _userA + ":" + _userB;
        }
        return _userB + ":" + _userA;
    }

    /**
     * Float division printed with one decimal: 7 over 2 gives "3.5".
     */
    public String calculateMonthlyAverage(int _totalFee, int _months) {
        if (_months <= 0) {
            return "0";
        }
        return String.format(java.util.Locale.US, "%.1f", (float) _totalFee / (float) _months);
    }

    /**
     * The discount is the percentage kept, clamped to 0 to 100 with integer division, so 30 at 50
     * gives 15.
     */
    private static int getVipPackagePrice(int _originalPrice, int _discount) {
        int percent = Math.max(0, Math.min(100, _discount));
        return _originalPrice * percent / 100;
    }

    /**
     * Here the prefix is "system_", or the exact id "10001".
     */
    private static boolean isOfficialAccount(String _userAccount) {
        if (_userAccount == null || _userAccount.isEmpty()) {
            return false;
        }
        return _userAccount.startsWith("system_") || "10001".equals(_userAccount);
    }

    /**
     * True while the expiry is ahead and within seven days, that is 604,800,000 ms.
     */
    protected boolean needShowVipDialog(long vipExpireAt) {
        long left = vipExpireAt - System.currentTimeMillis();
        return left > 0 && left <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * Matching ignores case. Null and any other value give "Unknown".
     */
    protected String resolveSexLabel(String _sex) {
        if ("M".equalsIgnoreCase(_sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(_sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Gives the percent of the way from this level's threshold to the next. For example, exp 150
     * with thresholds 100 and 300 gives 50 * 100 / 200 = 25. An empty or reversed range gives 100,
     * and the result is clamped to 0 to 100.
     */
    protected int getLevelProgress(long _exp, long _levelExp, long _nextLevelExp) {
        if (_nextLevelExp <= _levelExp) {
            return 100;
        }
        long value = (_exp - _levelExp) * 100 / (_nextLevelExp - _levelExp);
        return (int) Math.max(0, Math.min(100, value));
    }

    /**
     * Uses long so the multiplication cannot wrap. A negative coin price counts as 0, and a count
     * below 1 counts as 1.
     */
    public static long calculateGiftTotal(int _giftCoin, int _giftCount) {
        return (long) Math.max(_giftCoin, 0) * Math.max(_giftCount, 1);
    }

    /**
     * Prints hours only when at least one is present: 3661 gives "1:01:01", and 61 gives "01:01".
     */
    public String formatCallDuration(int _seconds) {
        int totalSeconds = Math.max(_seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Rounds any part of a day up: 1.5 days left gives 2. Expired gives 0.
     */
    protected int calculateVipLeftDays(long _vipExpireTime) {
        long leftMs = _vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        // round up to whole days
        return (int) ((leftMs + oneDay - 1) / oneDay);
    }

    /**
     * Keeps at most four non-blank, trimmed tags, joined with " | ".
     */
    private String joinProfileTags(String[] _tags) {
        if (_tags == null || _tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : _tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Prints relative labels for the first 24 hours, then the yyyy-MM-dd date. Future times give
     * "just now".
     */
    public String formatMessageTime(long _time) {
        long diff = System.currentTimeMillis() - _time;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 60 * 60000) {
            return diff / 60000 + " min ago";
        }
        if (diff < 24 * 60 * 60000) {
            return diff / (60 * 60000) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return format.format(new java.util.Date(_time));
    }

    /**
     * Blocks once the day's count reaches 5. Otherwise it needs at least 60,000 ms since the last
     * send.
     */
    public static boolean isGreetCooldownFinished(long _lastSendTime, int _todayCount) {
        if (_todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - _lastSendTime >= 60000;
    }

    /**
     * Uses the same relative labels as formatMessageTime, but after a day prints month, day and
     * time without the year.
     */
    private static String getChatTimeLabel(long _time) {
        long diff = System.currentTimeMillis() - _time;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 60 * 60000) {
            return diff / 60000 + " min ago";
        }
        if (diff < 24 * 60 * 60000) {
            return diff / (60 * 60000) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(_time));
    }

    /**
     * Zero and below give "". For example, 1500 gives "1.5k" and 20000 gives "2.0w".
     */
    private String formatCommentCount(int _count) {
        if (_count <= 0) {
            return "";
        }
        if (_count < 1000) {
            return String.valueOf(_count);
        }
        if (_count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", _count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", _count / 10000f);
    }

    /**
     * No earlier time (zero or below) or a gap over 600,000 ms shows the time.
     */
    public static boolean needShowMessageTime(long _lastTime, long _currentTime) {
        if (_lastTime <= 0) {
            return true;
        }
        return Math.abs(_currentTime - _lastTime) > 10L * 60L * 1000L;
    }

    /**
     * Two or four images use two columns, one or fewer use one, and every other count uses three.
     */
    protected int calculateGridColumns(int _imageCount) {
        if (_imageCount <= 1) {
            return 1;
        }
        if (_imageCount == 2 || _imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
