/*
 * Stateless view helpers for masking phones, relative post and chat times, call cost and duration
 * text, fan counts, thumbnail and share URLs, and input checks. These checks cover nicknames,
 * recording length, recall windows, renew tips, paging and balances. No method keeps state or
 * calls another. Time-based methods read the clock when called, and dates follow the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {


    /**
     * Null and strings under 7 characters come back unchanged; longer ones keep the first 3 and
     * last 4 characters.
     */
    private static  String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Chooses full date, time of day, "yesterday" or month-day from calendar fields in the default
     * zone, not from elapsed milliseconds.
     */
    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // 非当年：直接显示完整年月日
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // DAY_OF_YEAR is compared only within one year. So a post on 31 Dec seen on 1 Jan shows
        // the full date, and a post from earlier that year shows MM-dd; e.g. day 100 seen on day
        // 101 gives "yesterday".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 当天：显示时分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天：直接返回文字
            return "yesterday";
        } else {
            // 当年其他日期：显示月-日
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    protected boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // 规则：sys_开头 或 id为10000 → 系统会话
        return chatId.startsWith("sys_") || "10000".equals(chatId);
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Seconds round up to whole minutes before the long multiply; e.g. 61 s at 10 per minute
        // gives 2 x 10 = 20.
        int totalMinutes = (durationSeconds + 59) / 60;
        return (long) totalMinutes * pricePerMinute;
    }

    public String formatFansCount(int fansCount) {
        // 0粉丝/无效数据，返回空
        if (fansCount <= 0) {
            // Zero returns an empty string here, unlike the "0" from formatVisitorCount. E.g. 1500
            // gives "1.5k" and 25000 gives "2.5w".
            return "";
        }
        // 小于1000，原数直接展示
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        // 1000~9999，展示k + 1位小数，四舍五入
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        // 大于等于1万，展示w + 1位小数，四舍五入
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static String buildThumbnailUrl(String imageUrl, int width) {
        // A null URL stays null, because it is returned as given.
        if (imageUrl == null || imageUrl.isEmpty()) {
            // 空地址原样返回
            return imageUrl;
        }
        if (width <= 0) {
            // 非法尺寸不拼接参数，返回原图
            return imageUrl;
        }

        // OSS缩略图命令，已有参数追加&，无参数追加?
        String param = "x-oss-process=image/resize,w_" + width;
        if (imageUrl.contains("?")) {
            return imageUrl + "&" + param;
        }
        return imageUrl + "?" + param;
    }

    /**
     * The code is appended without URL encoding, using "&" when baseUrl already has a "?".
     */
    public static String buildShareLink(String baseUrl, String userCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // userCode为空时，不拼接参数，直接返回基础链接
        if (userCode == null || userCode.isEmpty()) {
            return baseUrl;
        }

        // 有参数追加&，无参数追加?
        String shareParam = "code=" + userCode;
        if (baseUrl.contains("?")) {
            return baseUrl + "&" + shareParam;
        }
        return baseUrl + "?" + shareParam;
    }


    private String resolveSexLabel(String sex) {
        // Matching ignores case, and null or any other value gives "Unknown", because
        // equalsIgnoreCase(null) is false.
        return "M".equalsIgnoreCase(sex) ? "Male" : "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
    }

    private static boolean canRecallMessage(long sendTime) {
        // 异常值：发送时间为0/负数，无法撤回
        if (sendTime <= 0) {
            return false;
        }
        final long RECALL_VALID_DURATION = 5 * 60 * 1000L; // 5分钟
        long currentTime = System.currentTimeMillis();
        // The recall window here is 5 minutes inclusive.
        return currentTime - sendTime <= RECALL_VALID_DURATION;
    }

    private static String getMemberExpireText(long memberExpireTime) {
        // 到期时间为0/负数：直接返回空
        if (memberExpireTime <= 0) {
            return "";
        }

        // 核心格式化：yyyy-MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String expireDate = sdf.format(new Date(memberExpireTime));
        return "Valid until " + expireDate;
    }

    /**
     * Locale.US keeps "." as the decimal separator, which the ".00" check below needs.
     */
    public String formatCentToYuan(long amountInCents) {
        // 1. 分转元，保留两位小数
        String formatYuan = String.format(Locale.US, "%.2f", amountInCents / 100.0);
        // 2. 整数金额6.00→6，非整数10.50保持原样
        if (formatYuan.endsWith(".00")) {
            return formatYuan.substring(0, formatYuan.length() - 3);
        }
        return formatYuan;
    }

    public static String formatConversationTime(long msgTime) {
        // A future msgTime gives a negative difference and shows "just now". Minutes and hours are
        // floored, e.g. 125000 ms gives "2 min ago" and 3.5 h gives "3 h ago".
        long diffMillis = System.currentTimeMillis() - msgTime;
        if (diffMillis < 60 * 1000) {
            return "just now";
        }
        if (diffMillis < 60 * 60 * 1000) {
            return diffMillis / (60 * 1000) + " min ago";
        }
        // 24 * 60 * 60 * 1000 = 86400000 still fits in int. From 24 h on, the absolute date is
        // shown.
        if (diffMillis < 24 * 60 * 60 * 1000) {
            return diffMillis / (60 * 60 * 1000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    private String formatCallDuration(int totalSeconds) {
        // 异常值兜底：时长为负数，按0处理
        int safeTotalSeconds = Math.max(totalSeconds, 0);
        // e.g. 3725 s gives 1 h, 2 min, 5 s, shown as "1:02:05"; 65 s gives "01:05".
        int hours = safeTotalSeconds / 3600;
        int minutes = (safeTotalSeconds % 3600) / 60;
        int seconds = safeTotalSeconds % 60;

        // 满1小时：按 H:mm:ss 显示
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        // 不满1小时：按 mm:ss 显示
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static int updatePraiseCount(int currentCount, boolean isPraise) {
        // 点赞：数字+1 ，取消点赞：数字-1
        if (isPraise) {
            // The increment has no upper bound.
            return currentCount + 1;
        } else {
            // 负数兜底，最低为0，不出现负数点赞数
            return Math.max(0, currentCount - 1);
        }
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length and pattern are checked on the trimmed value, so " ab " passes but "a b" fails.
        String trimNick = nickname.trim();
        // 长度 2~12位，且仅限 数字+字母+下划线
        if (trimNick.length() < 2 || trimNick.length() > 12) {
            return false;
        }
        // 正则匹配：只允许 a-z A-Z 0-9 _
        return trimNick.matches("[A-Za-z0-9_]+");
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and the separator appears only when both parts are
        // present. E.g. (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static boolean shouldShowRenewTip(long memberExpireTime) {
        long currentTime = System.currentTimeMillis();
        long remainMillis = memberExpireTime - currentTime;
        // 剩余时间在1天内才提示
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        // True only when expiry falls in (now, now + 1 day], so an already-expired membership
        // gives false.
        return remainMillis > 0 && remainMillis <= oneDayMillis;
    }

    public static boolean checkRecordDuration(long recordDuration) {
        final long MIN_DURATION = 1000L;  // 最短1秒
        final long MAX_DURATION = 30000L; // 最长30秒
        // The limit here is 1 to 30 seconds inclusive, in milliseconds.
        return recordDuration >= MIN_DURATION && recordDuration <= MAX_DURATION;
    }

    protected boolean canLoadMore(int currentItemSize, int totalSize) {
        if (totalSize <= 0) {
            return false;
        }
        // e.g. 20 of 45 gives true; a total of 0 always gives false.
        return currentItemSize < totalSize;
    }

    public boolean isBalanceEnough(long userBalance, int giftPriceInCent, int sendCount) {
        // The price is widened to long before multiplying, so the total is computed in long.
        long totalCost = (long) giftPriceInCent * sendCount;
        return userBalance >= totalCost;
    }
}
