/*
 * Stateless helpers for voice length checks, gift cost and balance checks, VIP countdowns, post
 * and message timestamps, praise counts, intimacy levels, experience progress, and text or
 * nickname trimming. Some methods are static and some are instance methods, but none hold state.
 * The time-dependent methods read the clock on each call.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 出行/约会业务公共工具类
 */
public class TravelReporter {

    // ====================== 动态业务类方法 ======================
    /**
     * 语音时长校验（1s ~ 15s）
     * */
    public boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive, so 1 s to 15 s passes.
        return duration >= 1000 && duration <= 15000;
    }

    /**
     * 礼物价格计算
     */
    public long getGiftCoinCost(int coin, int quantity) {
        int coinInt = Math.max(coin, 0);
        int quantityInt = Math.max(quantity, 1);
        // Casting both values to long before multiplying keeps large products exact instead of
        // wrapping. A negative coin counts as 0 and a quantity below 1 counts as 1.
        return (long) coinInt * (long) quantityInt;
    }

    /**
     * 判断余额是否足够支付
     */
    private boolean isBalanceEnough(long balance, int price, int count) {
        // The product is computed in long, so int-range inputs cannot overflow it.
        return balance >= (long) price * count;
    }

    public int getVipRemainDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division, so any partial day left counts as one day.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public int parseGiftCount(String value) {
        // Null, blank or unparsable text defaults to 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean isValidPhone(String s) {
        return s != null && s.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 获取发布时间描述，
     * 显示不同格式
     * */
    public String getPostTimeText(long ms) {
        // Both Calendars use the default time zone, so calendar dates are compared, not elapsed
        // time.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(ms);
        // A different year always shows the full date, even for a post from yesterday across New
        // Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(post.getTime());
        } else {
            // DAY_OF_YEAR is only compared within one year. A future post gives a negative dayDiff
            // and falls to the month-day format.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat dayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return dayFormat.format(post.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                SimpleDateFormat md = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return md.format(post.getTime());
            }
        }
    }

    /**
     * 判断时间差是否显示
     * 默认3分钟
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no previous time, the divider always shows.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    protected int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised) {
            // There is no upper cap; removing a praise clamps at 0.
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    public static int getIntimacyLevel(int count) {
        int[] levelLimit = {10, 92, 254, 520, 1314};
        int level = 0;
        // The level is the count of thresholds reached, so it ranges from 0 to 5. For example, 300
        // reaches 10, 92 and 254, which gives 3.
        for (int i = 0; i < levelLimit.length; i++) {
            if (count >= levelLimit[i]) {
                level++;
            }
        }
        return level;
    }

    private String formatPriceText(long amount) {
        String amountStr = String.format(Locale.US, "%.2f", (double) amount / 100);
        if (amountStr.endsWith(".00")) {
            return amountStr.substring(0, amountStr.length() - 3);
        }
        return amountStr;
    }

    public static int calculateExpPercent(long currentExp, long levelExpStart, long levelExpEnd) {
        // An empty or inverted range returns 100, which avoids dividing by zero.
        if (levelExpEnd <= levelExpStart) {
            return 100;
        }
        // For example, 150 in the range 100..200 gives 50. Values below start go negative and
        // clamp to 0; values past end clamp to 100.
        long percent = (currentExp - levelExpStart) * 100 / (levelExpEnd - levelExpStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String trimMessagePreview(String messageText) {
        if (messageText == null) {
            return "";
        }
        // Newlines become spaces first, so the preview is one line; the text is then cut to 23
        // chars plus "...".
        String safeText = messageText.replace("\n", " ").trim();
        int max = 23;
        if (safeText.length() > max) {
            return safeText.substring(0, max) + "...";
        }
        return safeText;
    }

    public static String getVipLevelName(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        } else if (vipType == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipType;
        }
    }

    private String formatVoiceDuration(int seconds) {
        // Negative seconds count as 0.
        seconds = Math.max(seconds, 0);
        long hour = seconds / 3600;
        long minute = (seconds % 3600) / 60;
        long sec = seconds % 60;
        if (hour > 0) {
            // Hours show only when there are any, so 3725 gives "1:02:05" and 125 gives "02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    private static String buildConversationKey(String myId, String otherId) {
        if (myId == null || otherId == null) return "";
        // Lexical order makes the key the same for either argument order, joined with a hyphen.
        if (myId.compareTo(otherId) < 0) {
            return myId + "-" + otherId;
        } else {
            return otherId + "-" + myId;
        }
    }

    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // A message can be recalled for up to two minutes after it was sent, inclusive.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    /**
     * 长度加...
     * */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // The suffix is added beyond maxLength, so the result can be maxLength + 3 chars long. A
        // maxLength of zero or less never truncates.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 是否可以继续加载：本页返回数量达到页大小即认为还有下一页
     */
    public static boolean canLoadMore(int pageResultCount, int pageSize) {
        // A full page means another may follow; a page size of zero or less gives false.
        return pageSize > 0 && pageResultCount >= pageSize;
    }

    private static boolean hasMoreData(int pageResultCount, int pageSize) {
        return pageSize > 0 && pageResultCount >= pageSize;
    }
}
