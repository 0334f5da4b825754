/*
 * Utilities that validate user input and shape short display text. They check nicknames and posts,
 * parse gift counts, decide the recall window, and build fixed-length previews, badge and tag
 * strings, time labels, level lookups, discounted prices, balance checks and per-minute charges.
 * With no fields, the methods share nothing and run in any order. isMessageRecallable,
 * isMemberExpired, formatMomentPublishTime and formatConversationTime consult the current time.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    /**
     * 根据图片数量计算宫格列数
     */
    private static int getImageGridSpan(int imageCount) {
        // 1 张 → 1 列；2/4 张 → 2 列；其他 → 3 列
        if (imageCount <= 1) {
            // Zero and negative counts also map to one column.
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        // Three images, and five or more, use 3 columns.
        return 3;
    }

    /**
     * 生成通知内容预览
     */
    public static String buildNotificationContent(String content) {
        // 超过 12 字符截断
        if (content == null) {
            return "";
        }
        // Newlines become spaces before the cut: "hello world again" keeps 12 characters and gives
        // "hello world ...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...";
        }
        return clean;
    }

    /**
     * 解析礼物数量，无效时返回 0
     */
    private int parseGiftCount(String text) {
        // Null or blank text gives 0 without attempting a parse.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // The text is trimmed, so " 12 " parses as 12; parseInt also accepts a sign, so "-3"
            // gives -3.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and numbers outside the int range both give 0.
            return 0;
        }
    }

    /**
     * 判断消息是否可撤回
     */
    private boolean isMessageRecallable(long messageTime) {
        // 两分钟内可撤回
        if (messageTime <= 0) {
            // A time of zero or less is treated as unknown, so the message is not recallable.
            return false;
        }
        long diff = System.currentTimeMillis() - messageTime;
        // The window is inclusive: a message exactly 120000 ms old can still be recalled.
        return diff <= 2 * 60 * 1000;
    }

    /**
     * 格式化语音时长
     */
    public static String formatVoiceDuration(int durationSec) {
        // mm:ss / h:mm:ss 格式
        int total = Math.max(durationSec, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // A whole hour adds the hour field, so 3600 gives "1:00:00".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 判断昵称是否合法
     */
    private static boolean checkNicknameLegal(String name) {
        // 长度 1-20，仅字母、数字、下划线
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // 1 to 20 characters after trimming.
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        // Only ASCII letters, digits and underscore pass.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 消息预览
     */
    private String trimMessagePreview(String text) {
        // 22 字符截断预览
        if (text == null) {
            return "";
        }
        String clean = text.replace("\n", " ").trim();
        // Text longer than 22 characters keeps the first 22 plus "...".
        if (clean.length() > 22) {
            return clean.substring(0, 22) + "...";
        }
        return clean;
    }

    /**
     * 拼接用户标签文本
     */
    public static String buildUserTagText(String[] tags) {
        // 拼接前 3 个非空标签，用 | 分隔
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            // The loop stops after three kept tags: {"a", "", "b", "c", "d"} gives "a | b | c".
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 根据亲密度积分计算亲密等级
     */
    private static int resolveClosenessLevel(int closenessScore) {
        // 10/83/238/520/1314 分别对应 1-5 级
        int level = 0;
        // Ascending thresholds counted until the first miss: 83 gives level 2, and 238 gives level
        // 3.
        int[] thresholds = new int[]{10, 83, 238, 520, 1314};
        for (int t : thresholds) {
            if (closenessScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断会员是否已过期
     */
    private static boolean isMemberExpired(long memberExpireTime) {
        // A non-positive time means no expiry was set, and it is reported as expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 获取消息摘要
     */
    private String getLastMessageDigest(String content) {
        // 20 字符加省略号
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Text longer than 20 characters keeps the first 20 plus "...".
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...";
        }
        return clean;
    }

    /**
     * 获取角标文字
     */
    private String buildBadgeLabel(int count) {
        // 0 不显示，>99 显示 99+
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+"; zero and negatives give "".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 根据消息类型获取摘要标签
     */
    protected String resolveMessageDigest(int messageType) {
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
                // Types outside 1 to 5 get no label.
                return "";
        }
    }

    /**
     * 格式化动态发布时间
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        Calendar now = Calendar.getInstance();

        // The year is compared first, because day-of-year only compares within the same year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A difference of 1 calendar day in the default time zone gives "yesterday", regardless of
        // the hour.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        // Any other date in the same year, earlier or later, shows as MM-dd.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 格式化会话时间
     */
    private String formatConversationTime(long messageTime) {
        // just now / xx min ago / xx h ago / MM-dd HH:mm
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Past one day, this shows month, day and time without a year, unlike the yyyy-MM-dd
        // labels elsewhere.
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(messageTime));
    }

    /**
     * 判断发帖内容是否合法
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        // 内容为空时须有图片，内容最多 140 字符
        String clean = content == null ? "" : content.trim();
        // Blank content is accepted only with at least one image.
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        // At most 140 characters after trimming.
        return clean.length() <= 140;
    }

    /**
     * 计算折扣后的套餐价格
     */
    public static int getVipPackagePrice(int orgPrice, int discount) {
        // 原价 × discount / 100，折扣值限制在 0-100
        return orgPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * 点赞/取消点赞后的数量
     */
    private static int updatePraiseCount(int currentPraiseCount, boolean isPraise) {
        // 点赞 +1，取消 -1，不能 <0
        if (isPraise) {
            // A praise adds one.
            return currentPraiseCount + 1;
        }
        // Removing a praise never goes below 0.
        return Math.max(0, currentPraiseCount - 1);
    }

    /**
     * 判断余额是否足够（单价 × 数量）
     */
    protected boolean isBalanceEnough(long userBalance, int itemPrice, int itemCount) {
        // Widening to long before multiplying keeps large totals from wrapping; a balance equal to
        // the cost counts as enough.
        return userBalance >= (long) itemPrice * itemCount;
    }

    /**
     * 按分钟计费
     */
    public long getMinuteCharge(int durationSec, int pricePerMinute) {
        // 按分钟计费向上取整
        if (durationSec <= 0 || pricePerMinute <= 0) {
            // Zero or negative duration or price charges nothing.
            return 0;
        }
        // Adding 59 rounds partial minutes up: 59 s bills 1 minute, and 121 s bills 3.
        return (long) ((durationSec + 59) / 60) * pricePerMinute;
    }

}
