/*
 * Profile, feed and chat helpers: profile-completeness scoring, count and date formatting, paging
 * offsets, price and call-charge arithmetic, image URL parameters, phone masking and message-type
 * labels. The class has no fields, and no method calls another, so each can be used alone in any
 * order. Some methods share identical bodies, such as calculateGridColumns and getImageGridSpan.
 * Other look-alikes differ in one detail, such as the tag limit, the text shown for a zero count,
 * or the chat-ID separator.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日资料与业务公式管理器，包含各种格式化和校验方法
 */
public class AnniversaryManager {
    /**
     * 根据用户资料完善度计算完成百分比（0-100）
     * 规则：昵称 30 分，签名 20 分，头像 20 分，每张相册 5 分封顶 30 分
     */
    private static int getInfoCompleteness(String nickname, String sign, String iconUrl, int albumCount) {
        int percent = 0;
        // Unlike sign and icon, the nickname is not trimmed, so a whitespace-only nickname still
        // scores 30.
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            percent += 20;
        }
        if (iconUrl != null && !iconUrl.trim().isEmpty()) {
            percent += 20;
        }
        // Albums add 5 points each for up to 6 albums, so 30 at most, and with 30+20+20 for the
        // text fields the total can reach 100. A nickname plus 2 albums gives 40.
        percent += Math.min(albumCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * 格式化评论数展示文本（超过 999 折叠为 k，超过 9999 折叠为 w）
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero or negative counts return empty text here, whereas formatFansCount returns "0".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 安全解析整型，parse 失败时返回默认值
     */
    protected int parseSafeInt(String val) {
        if (val == null || val.trim().isEmpty()) {
            // Blank or unparsable input returns 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算下一页偏移量
     */
    public static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算点赞切换后的点赞数（不低于 0）
     */
    public int computeLikeCountAfterToggle(int curCount, boolean isLike) {
        if (isLike) {
            return curCount + 1;
        }
        // Un-liking never goes below zero, while liking adds 1 with no cap.
        return Math.max(0, curCount - 1);
    }

    /**
     * 拼接图片尺寸压缩参数
     */
    protected String appendImageResizeParam(String url, int desWidth) {
        if (url == null || url.isEmpty() || desWidth <= 0) {
            return url;
        }
        // Uses '&' when the URL already has a query string, so a.jpg?x=1 with width 300 becomes
        // a.jpg?x=1&imageView2/2/w/300. Null, empty or non-positive widths return the URL as
        // given.
        String div = url.contains("?") ? "&" : "?";
        return url + div + "imageView2/2/w/" + desWidth;
    }

    /**
     * 计算下一页偏移量
     */
    private static int getNextPageOffset(int curPage, int pageSize) {
        // Multiplies the page value by the page size after clamping negatives to 0, so page 2 of
        // size 20 gives offset 40.
        return Math.max(curPage, 0) * Math.max(pageSize, 0);
    }

    /**
     * 格式化会员到期日期（格式 yyyy.MM.dd）
     */
    private static String formatVipExpireDate(long millis) {
        if (millis <= 0) {
            return "";
        }
        // The formatter is rebuilt on every call and follows the default locale and time zone. A
        // non-positive millis returns empty text.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + fmt.format(new Date(millis));
    }

    /**
     * 计算等级经验进度百分比（0-100）
     */
    private static int getLevelProgress(long curExp, long floorExp, long ceilExp) {
        if (ceilExp <= floorExp) {
            return 100;
        }
        long pass = curExp - floorExp;
        long range = ceilExp - floorExp;
        // Multiplying before dividing keeps precision. Exp 50 with a floor of 100 clamps to 0, and
        // exp 200 in 100..300 gives 50.
        return (int) Math.max(0, Math.min(100, pass * 100 / range));
    }

    /**
     * 计算通话按分钟计费（取整到分钟上限）
     */
    private long calculateCallCost(int minuteSecs, int costPerMinute) {
        if (minuteSecs <= 0 || costPerMinute <= 0) {
            return 0L;
        }
        // Any partial minute is billed as a full one, so 90 s gives (90+59)/60 = 2 minutes.
        int allMinute = (minuteSecs + 59) / 60;
        return (long) allMinute * costPerMinute;
    }

    /**
     * 将手机号中间部分脱敏为 ****
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, so 12345678901 becomes 123****8901. Null and
        // values shorter than 7 characters come back as given.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 将用户等级文本转换为整数，失败返回 0
     */
    private int parseUserLevel(String rawText) {
        if (rawText == null || rawText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(rawText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据消息类型映射为显示文案
     */
    private String getMessageTypeLabel(int type) {
        String text = "";
        // Types 1 to 5 map to bracketed labels. Any other value, including 0 or a negative, yields
        // empty text.
        switch (type) {
            case 1:
                text = "[Image]";
                break;
            case 2:
                text = "[Voice]";
                break;
            case 3:
                text = "[Video]";
                break;
            case 4:
                text = "[Gift]";
                break;
            case 5:
                text = "[Call]";
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    /**
     * 拼接个人详情标签文本（最多 4 个，英文逗号分隔）
     */
    public static String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int tagIdx = 0;
        for (String tagItem : tagArray) {
            // Null and blank entries are skipped without counting toward the limit. Kept tags are
            // trimmed.
            if (tagItem == null || tagItem.trim().isEmpty()) {
                continue;
            }
            if (tagIdx > 0) {
                tagBuilder.append(", ");
            }
            tagBuilder.append(tagItem.trim());
            tagIdx++;
            // The cap here is four tags, so a fifth valid tag is dropped, unlike the five-tag
            // version in TravelValidator.
            if (tagIdx >= 4) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * 校验朋友圈内容文字合法性（最大 300 字）
     */
    public boolean isMomentContentValid(String text, int imgCount) {
        String desc = (text == null) ? "" : text.trim();
        if (desc.isEmpty()) {
            return imgCount > 0;
        }
        // Same rule as the post checks elsewhere: blank text needs at least one image. The limit
        // here is 300 trimmed characters.
        return desc.length() <= 300;
    }

    /**
     * 解析礼物数量，默认 1
     */
    private int parseGiftCount(String rawText) {
        if (rawText == null || rawText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Blank or non-numeric text falls back to 1, and negative numbers parse as given.
            return Integer.parseInt(rawText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 构建私聊会话 ID（双方按字典序排列）
     */
    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering makes the ID the same for both sides. It joins with '-', so the IDs differ from
        // AnniversaryController.getPrivateChatId, which uses ':'.
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * 拼接粉丝数展示文本（超过 999 折叠为 k，超过 9999 折叠为 w）
     */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // Counts of 10000 and above are shown in units of ten thousand, so 12345 gives 1.2w. Zero
        // or negative counts give "0".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算九宫格最佳列数（1 张 1 列，2/4 张 2 列，其余 3 列）
     */
    protected int calculateGridColumns(int total) {
        if (total <= 1) {
            return 1;
        }
        // Two and four images fill two columns evenly, and three, five or more use three columns.
        if (total == 2 || total == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 根据图片数量返回宫格 span 数
     */
    protected int getImageGridSpan(int total) {
        if (total <= 1) {
            return 1;
        }
        // Same mapping as calculateGridColumns, so the two return equal values for every input.
        if (total == 2 || total == 4) {
            return 2;
        }
        return 3;
    }
}
