/*
 * Validation and formatting helpers. They check mobile numbers and post contents, turn counts,
 * prices, durations and timestamps into short display strings, and compute charges, intimacy
 * levels and paging offsets. The class has no fields, so the methods share no state and can be
 * called in any order. Results depend only on the arguments, except in formatConversationTime,
 * canSendGreeting and isVipExpired, which also read the system clock. Several methods clamp
 * negative input or return an empty string instead of throwing.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    /**
     * 验证手机号格式，11 位大陆手机号
     */
    protected boolean checkMobileNumber(String mobile) {
        // The pattern must match the whole string: 11 digits, starting with 1, with a second digit
        // from 3 to 9. A null mobile returns false before the regex runs.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算礼物总金币价格（数量 × 单价金币）
     */
    public long getGiftCoinCost(int giftNum, int unitPriceCoins) {
        // The count is cast to long before multiplying so large totals do not wrap. A negative
        // count becomes 0 and a price below 1 is raised to 1, so 5 gifts at price 0 cost 5.
        return (long) Math.max(giftNum, 0) * Math.max(unitPriceCoins, 1);
    }

    /**
     * 计算点赞后的数量
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // 点赞数+1，取消点赞数-1，不能<0
        if (isLiked) {
            return currentCount + 1;
        }
        // Unliking at zero stays at zero: max(0, -1) is 0.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 判断消息间隔是否显示时间
     */
    public boolean needShowMessageTime(long preTime, long curTime) {
        // 两条消息间隔超过 10 分钟才显示时间
        if (preTime <= 0) {
            // A previous time of zero or less means there is no earlier message, so the time is
            // always shown.
            return true;
        }
        // The absolute difference makes the order of the two timestamps irrelevant. Exactly 600000
        // ms apart does not show the time, while 600001 ms does.
        return Math.abs(curTime - preTime) > 10 * 60 * 1000;
    }

    /**
     * 拼接用户标签文本
     */
    public String buildUserTagText(String[] tags) {
        // 取前 4 个非空标签用 / 分隔
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit of four.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            // The loop stops after the fourth kept tag, so {" a ", null, "b", "c", "d", "e"} gives
            // "a / b / c / d".
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 判断发帖内容是否合法
     */
    protected boolean isMomentContentValid(String text, int imageCount) {
        // 内容为空时须有图片，内容最多 500 字符
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            // Blank or null text is accepted only when at least one image comes with it.
            return imageCount > 0;
        }
        // Length is measured after trimming, in UTF-16 chars, so 500 passes and 501 fails.
        return content.length() <= 500;
    }

    /**
     * 格式化访客数量
     */
    protected String formatVisitorCount(int visitorCount) {
        // <1000 直接显示数字，≥1000 显示 1.2k 格式，≥10000 显示 1.2w 格式
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            // Locale.US fixes the decimal point as a dot. For example, 1234 becomes 1.234 and
            // prints as "1.2k".
            return String.format(Locale.US, "%.1fk", (float) visitorCount / 1000);
        } else {
            // Counts from 10000 up are scaled by 10000, so 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fw", (float) visitorCount / 10000);
        }
    }

    /**
     * 格式化评论数量
     */
    private String formatCommentCount(int count) {
        // 同访客数量格式化，但 0 显示为 "0"
        if (count <= 0) {
            // Unlike formatVisitorCount, zero and negative counts show "0" instead of an empty
            // string.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", (float) count / 1000);
        } else {
            return String.format(Locale.US, "%.1fw", (float) count / 10000);
        }
    }

    /**
     * 格式化金额显示（分转元，处理 .00 后缀）
     */
    private String formatPriceText(long amountInFen) {
        // 整数金额不显示 .00 后缀
        String yuanText = String.format(Locale.US, "%.2f", amountInFen / 100.0);
        // 1999 fen prints as "19.99", while 2000 fen prints "20.00" and is cut to "20".
        if (yuanText.endsWith(".00")) {
            return yuanText.substring(0, yuanText.length() - 3);
        }
        return yuanText;
    }

    /**
     * 格式化会话时间
     */
    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and so also lands on "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates, so 119999 ms reports "1 min ago".
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Anything older than a day falls back to a calendar date in the default locale and time
        // zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    /**
     * 格式化未读消息数显示
     */
    public static String formatUnreadCount(int count) {
        // >99 显示 99+
        if (count <= 0) {
            return "";
        }
        // Counts of 100 and above collapse to "99+"; zero and negatives give "".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化通话时长为 mm:ss 或 h:mm:ss
     */
    private static String formatCallDuration(int durationSeconds) {
        // Negative durations are treated as zero and give "00:00".
        int total = Math.max(durationSeconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // Hours appear only from 3600 s: 3725 s gives "1:02:05", while 125 s gives "02:05".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 判断是否可以发送打招呼
     */
    protected boolean canSendGreeting(long lastSendTime, int sentCount) {
        // 最多 20 次，且两次间隔不少于 10 秒
        if (sentCount >= 20) {
            // Once 20 greetings are sent, no time check is made at all.
            return false;
        }
        // A lastSendTime of 0 makes the elapsed time huge, so a first greeting passes whenever
        // fewer than 20 were sent.
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    /**
     * 按分钟计费
     */
    public long getMinuteCharge(int durationSec, int pricePerMinute) {
        // 不足一分钟按一分钟计
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds partial minutes up: 61 s becomes 120 / 60 = 2
        // minutes, and 60 s stays 1.
        return (long) ((durationSec + 59) / 60) * pricePerMinute;
    }

    /**
     * 点赞/取消点赞后的数量
     */
    protected int updatePraiseCount(int currentPraiseCount, boolean isPraise) {
        // Same rule as computeLikeCountAfterToggle: add one on praise, otherwise subtract one with
        // a floor of 0.
        if (isPraise) {
            return currentPraiseCount + 1;
        }
        return Math.max(0, currentPraiseCount - 1);
    }

    /**
     * 获取消息类型摘要标签
     */
    private static String getMessageTypeLabel(int messageType) {
        // 1图片/2语音/3视频/4礼物/5通话
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                // Any type outside 1 to 5 yields an empty label.
                return "";
        }
    }

    /**
     * 格式化点赞数量
     */
    private static String formatLikeCount(int likeCount) {
        // Same k/w scaling as formatVisitorCount, with "" for zero or less.
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", (float) likeCount / 1000);
        } else {
            return String.format(Locale.US, "%.1fw", (float) likeCount / 10000);
        }
    }

    /**
     * 判断语音录制时长是否合法
     */
    private boolean checkRecordDuration(long durationMs) {
        // 1~30 秒
        return durationMs >= 1000 && durationMs <= 30 * 1000L;
    }

    /**
     * 根据亲密度积分获取亲密等级
     */
    private int getIntimacyLevel(int intimacyScore) {
        // 达到 10/97/272/520/1314 分别对应 1-5 级，不足 10 为 0 级
        int level = 0;
        // The thresholds must stay ascending, because the loop counts how many are reached and
        // stops at the first miss. A score of 300 passes 10, 97 and 272, stops at 520, and gives
        // level 3.
        int[] thresholds = new int[]{10, 97, 272, 520, 1314};
        for (int t : thresholds) {
            if (intimacyScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断 VIP 是否已过期
     */
    public static boolean isVipExpired(long expireTime) {
        // 未设置或早于当前时间为过期
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算下一页请求的分页偏移量
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // 下次 offset = 当前 offset + 每页数量
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

}
