/*
 * Turns raw numbers, ids, timestamps and strings into short display text and small yes/no rules:
 * distances, like counts, averages, nickname truncation, VIP expiry and remaining days, recall and
 * voice-length windows, post times, closeness levels, online status, gift affordability and
 * paging. No field is kept and no method calls another, so calls may come in any order. Each
 * result comes from the arguments alone, except that several methods also read the current clock
 * through System.currentTimeMillis or Calendar.getInstance and format with the default time zone
 * and locale.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    /**
     * 格式化距离展示
     */
    private String formatDistance(double meters) {
        // A negative distance yields empty text so nothing is shown. Below 1000 the value is cut,
        // not rounded (850.9 gives "850m"); from 1000 up it shows one decimal (1234 gives
        // "1.2km"), and Locale.US keeps the decimal mark a dot.
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 计算下一次加载的偏移量
     */
    private static int calculateNextOffset(int offset, int count) {
        // Each negative input is clamped to 0 before adding, so offset -5 with count 20 gives 20.
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /**
     * 限制昵称长度
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less turns truncation off; otherwise the result can be maxLen plus
        // three characters long, as "abcdef" with 4 gives "abcd...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 判断会员是否过期
     */
    private static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, and an expiry equal to the current millisecond
        // still counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否在撤回时间范围内
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is 120,000 ms inclusive; a send time later than now gives a negative
        // difference and so also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 截断昵称展示
     */
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // Behaves the same as limitNicknameLength above: null gives "", and a non-positive maxLen
        // returns the name unchanged.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 计算点赞状态切换后的数量
     */
    private static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        // Unliking never goes below 0, so 0 stays 0; liking has no upper cap.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 格式化会员到期文字
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        // A fresh SimpleDateFormat is built on each call because SimpleDateFormat is not
        // thread-safe; the date uses the default time zone.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 获取点赞展示文字
     */
    public String getPraiseText(int praiseCount) {
        // From 1000 the value is rounded to one decimal, so 1500 gives "1.5k", 9999 gives "10.0k"
        // (9.999 rounds up) and 25000 gives "2.5w".
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10_000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10_000f);
    }

    /**
     * 计算月平均值
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // The cast to float avoids integer division, so 10 over 3 gives "3.3" rather than "3.0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 生成会话 key
     */
    public static String buildConversationKey(String firstId, String secondId) {
        if (firstId == null || secondId == null) {
            return "";
        }
        // Ordering the ids makes the key the same whichever side calls: ("b","a") and ("a","b")
        // both give "a:b". compareTo is lexicographic, so "10" sorts before "9".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + ":" + secondId;
        }
        return secondId + ":" + firstId;
    }

    /**
     * 计算 VIP 剩余天数
     */
    private static int getVipRemainDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, exactly 86,400,000 ms gives 1, and one more
        // millisecond gives 2.
        return (int) ((remainMillis + (24L * 60L * 60L * 1000L) - 1L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * 解析礼物数量
     */
    private int parseGiftCount(String rawText) {
        // Blank, null or non-numeric text falls back to 1; " 3 " is trimmed to 3, while "0" and
        // negative numbers are returned as parsed.
        if (rawText == null || rawText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * 格式化动态时间
     */
    public String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // Day differences are only computed within the same calendar year, so a post from December
        // 31 seen on January 1 shows the full date, not "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);

        // A difference of 0 days shows the clock time, 1 day shows "yesterday", and any other
        // value shows month and day.
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (days == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * 判断是否为官方账号
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches any id with the "sys_" prefix or exactly "10001"; AnniversaryReporter checks a
        // "system_" prefix instead.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /**
     * 计算亲密度等级
     */
    protected int resolveClosenessLevel(int score) {
        int level = 0;
        int[] thresholds = new int[]{10, 93, 201, 520, 1314};
        // Counts thresholds from the lowest and stops at the first one not reached: 250 passes 10,
        // 93 and 201 but fails 520, giving 3. Below 10 gives 0 and the top level is 5.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断在线状态
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        // Minutes are truncated, so 2 min 59 s is 2 and still "Online"; 90 minutes gives "Active 1
        // h ago", and 1440 minutes or more gives "Offline". A future time gives a negative
        // difference, which also shows "Online".
        long diffMinutes = (now - lastOnlineTime) / (1000 * 60);
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 判断是否可以打赏
     */
    public static boolean canAffordGift(long balance, int giftPrice, int count) {
        // Widening to long before multiplying keeps large totals exact: 100,000 times 50,000 is
        // 5,000,000,000, which does not fit in an int.
        return balance >= (long) giftPrice * count;
    }

    /**
     * 判断是否还有更多数据
     */
    private boolean hasMoreData(int currentPage, int totalPages) {
        // A non-positive totalPages always means no more data, whatever currentPage is.
        return totalPages > 0 && currentPage < totalPages;
    }

    /**
     * 校验语音时长是否可发送
     */
    public boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1,000 to 60,000 ms inclusive; AnniversaryManager's version caps at 30,000 ms.
        if (durationMillis < 1_000L) {
            return false;
        }
        return durationMillis <= 60_000L;
    }

}
