/*
 * Stateless helpers for profiles, posts and chats: gender text, a completion score, post
 * validation, discounted prices, private chat ids, like toggling, expiry and message-type labels,
 * thumbnail and invite URLs, SMS code and duration checks, zodiac signs, distances and image grid
 * columns. None of them read or write fields, so call order does not matter. The only outside
 * inputs are the default locale and time zone used for the expiry date.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintController {
    public static String getGenderText(String gender) {
        // With the literal as receiver, null is accepted and yields "Unknown", as do "" and
        // "male".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    public static int calculateProfileCompletion(String gender, String weixin, String avatar, int charmLevel) {
        int completion = 0;
        // 1. 基础资料：性别已填（30分）
        if (gender != null && !gender.isEmpty()) completion += 30;
        // 2. 基础资料：微信号已填（20分）
        if (weixin != null && !weixin.trim().isEmpty()) completion += 20;
        // 3. 基础资料：头像有效（20分）
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        // 4. 等级维度：每级加5分，上限6级（30分）
        // 逻辑：即使等级超过6级，也仅按6级计算，避免分值超标
        int validLevel = Math.min(charmLevel, 6);
        completion += validLevel * 5;
        // 5. 兜底：确保分值不超100
        return Math.min(completion, 100);
    }

    protected boolean checkPostContent(String dynamicContent, int imageCount) {
        // 1. 校验内容是否为空（处理空指针和空格）
        String trimContent = dynamicContent == null ? "" : dynamicContent.trim();
        // Whitespace-only text counts as empty. With text present the image count is ignored, so
        // 500 chars pass and 501 fail.
        if (trimContent.isEmpty()) {
            // 情况1：文本空 → 需匹配图片（有图才合规）
            return imageCount > 0;
        } else {
            // 情况2：文本非空 → 无需匹配图片（只要文本合规即可）
            return trimContent.length() <= 500; // 文本上限500字符
        }
    }

    /**
     * The rate is clamped to 0–100, so 120 acts as 100 and −5 as 0. Integer division truncates:
     * 199 at 85 → 16915 / 100 = 169.
     */
    private int getVipPackagePrice(int originalPrice, int discountRate) {
        // 规则：discountRate=100（无折扣）→ 返回原价；discountRate=0（0折）→ 返回0
        // 计算：原价 × 折扣比例 ÷ 100（用int避免小数，如100×90÷100=90）
        return (originalPrice * Math.max(0, Math.min(100, discountRate))) / 100;
    }

    public String getPrivateChatId(String meId, String targetId) {
        // 边界1：用户ID为空/null，返回空字符串
        if (meId == null || targetId == null) {
            return "";
        }

        // 核心逻辑：按ID字典序排序，确保双方会话ID一致
        // compareTo：字符串字典序比较（"1001" < "1002" → true）
        if (meId.compareTo(targetId) < 0) {
            // 当前用户ID更小 → 拼装「自己ID-对方ID」
            return meId + "-" + targetId;
        } else {
            // 对方用户ID更小 → 拼装「对方ID-自己ID」
            return targetId + "-" + meId;
        }
    }

    private static int computeLikeCountAfterToggle(int currentLikeCount, boolean isLike) {
        if (isLike) {
            // 点赞：数量+1（无上限）
            return currentLikeCount + 1;
        } else {
            // 取消点赞：数量-1，兜底≥0（避免负数，最小为0）
            return Math.max(0, currentLikeCount - 1);
        }
    }

    // 会员到期提示拼装（Expire: yyyy-MM-dd）
    private static String formatVipExpireDate(long expireAt) {
        // 前置校验：到期时间无效（≤0）返回空（不显示到期信息）
        if (expireAt <= 0) {
            return "";
        }
        // 按规则格式化为"yyyy-MM-dd"（使用系统默认locale）
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The day shown follows the default time zone of the device.
        return "Expire: " + dateFormat.format(new Date(expireAt));
    }

    private static String getMessageTypeLabel(int msgType) {
        // Zero, negative codes and any code above 5 give an empty label.
        switch (msgType) {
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
                return "";
        }
    }

    // 昵称长度限制（空/超长处理）
    public static String limitNicknameLength(String rawNickname, int maxLength) {
        if (rawNickname == null) {
            return "";
        }
        // 超过最大长度：截断并追加省略号，否则返回原昵称
        if (maxLength > 0 && rawNickname.length() > maxLength) {
            String cut = rawNickname.substring(0, maxLength);
            return cut + "...";
        } else {
            return rawNickname;
        }

    }

    private String buildThumbnailUrl(String rawUrl, int targetWidth) {
        // 边界校验：原图为空或宽度非法，直接返回原图
        if (rawUrl == null || rawUrl.isEmpty() || targetWidth <= 0) {
            // Null input comes back as null rather than "".
            return rawUrl;
        }
        // 判断是否已有参数（避免拼接错误）：已有？→加&；没有→加?
        String joinChar = rawUrl.contains("?") ? "&" : "?";
        // 拼接缩略图参数：按宽度缩放
        return rawUrl + joinChar + "imageView2/2/w/" + targetWidth;
    }

    private static boolean checkSmsCode(String codeInput) {
        // 基础校验：非空 + 固定6位
        if (codeInput == null || codeInput.length() != 6) {
            return false;
        }
        // The loop runs only on exactly 6 chars. Character.isDigit accepts any Unicode decimal
        // digit, so full-width digits also pass.
        for (int i = 0; i < codeInput.length(); i++) {
            char c = codeInput.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    // 粉丝数格式化（0→0，<1000→原数值，<1万→1位小数k，≥1万→1位小数w）
    private String formatFansCount(int count) {
        // 999 stays "999", 1000 → "1.0k" and 10000 → "1.0w".
        if (count <= 0) return "0";
        // 保留1位小数：1500/1000=1.5→1.5k；15000/10000=1.5→1.5w
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000F);
        }
    }

    // 评论数格式化（0→0，<1000→原数值，<1万→1位小数k，≥1万→1位小数w）
    protected String formatCommentCount(int count) {
        // 4200 → "4.2k" and 52000 → "5.2w"; zero or less gives "0".
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000F);
        }
    }

    public static int parseGiftCount(String giftNumStr) {
        // "0" and negatives are returned as parsed; null, blank, non-numeric or out-of-range text
        // gives 1.
        if (giftNumStr == null || giftNumStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftNumStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String resolveZodiacSign(int birthMonth, int birthDay) {
        // 边界校验：月份需1-12
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }

        // 十二星座名称（索引0-11：摩羯座→射手座）
        String[] signNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // 每个月的星座分界日（索引从0到11，对应1-12月的分界天）
        // 规则：从该天开始，归属下一个星座（如1月19日摩羯，1月20日水瓶）
        int[] splitDays = {
                20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22
        };

        // 核心逻辑：数组下标 = 月份-1（0-11），判断当前日是否超过分界日
        int index = birthMonth - 1;
        // 若日期 ≥ 分界日，归属下一个星座；否则归属当前月份星座
        int signIndex = (birthDay >= splitDays[index]) ? (birthMonth % 12) : index;

        // birthMonth % 12 picks the next sign and wraps December to index 0. Month 1, day 20 → 20
        // ≥ 20 → Aquarius; month 12, day 22 → Capricorn; month 3, day 5 → 5 < 21 → Pisces.
        return signNames[signIndex];
    }

    public boolean shouldShowTimeDivider(long prevMsgTime, long currMsgTime) {
        // 边界校验：无上一条消息，强制显示时间
        if (prevMsgTime <= 0) {
            return true;
        }

        // 计算时间差（绝对值，避免时间错乱）
        long timeGap = Math.abs(currMsgTime - prevMsgTime);

        // 时间阈值：5分钟 = 5*60*1000 = 300000 毫秒
        long fiveMinute = 5 * 60 * 1000;

        // 时间差 > 5分钟 → 显示时间分割线
        return timeGap > fiveMinute;
    }

    protected String appendInviteCode(String shareUrl, String userId) {
        // 边界校验：分享链接为空，返回空链接
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return shareUrl; // ID为空，无邀请码，返回原链接
        }
        // 链接已有参数（含?）→ 加&；无参数 → 加?
        String joinChar = shareUrl.contains("?") ? "&" : "?";
        // 拼接固定参数：from + 用户ID
        return shareUrl + joinChar + "from=" + userId;
    }

    private static String getDistanceText(double meters) {
        // 边界校验：距离为负数，返回空文本（避免异常显示）
        if (meters < 0) {
            return "";
        }
        // 小于1公里：按米显示（无小数，如678m、999m）
        if (meters < 1000) {
            // The int cast truncates, so 999.9 m shows "999m" and does not round up to km.
            return (int) meters + "m";
        }
        // 大于等于1公里：按公里显示（保留1位小数，如1234m→1.2km、5000m→5.0km）
        // 公式：km = meters / 1000；使用英文locale避免小数点本地化
        double km = meters / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    private boolean checkRecordDuration(long recordDurationMs) {
        // 2秒=2*1000=2000毫秒，30秒=30*1000=30000毫秒
        long minDurationMs = 2 * 1000;
        long maxDurationMs = 30 * 1000;
        // 时长在[2000, 30000]毫秒范围内 → 合规，否则不合规
        return recordDurationMs >= minDurationMs && recordDurationMs <= maxDurationMs;
    }

    // 动态图片宫格列数（≤1图1列/2图、4图2列/其他3列）
    private static int getImageGridSpan(int imgCount) {
        // ≤1图：1列
        if (imgCount <= 1) {
            // Zero and negative counts also get one column. 3 images, and 5 or more, get three, so
            // only exactly 2 or 4 images use two.
            return 1;
        }
        // 2图/4图：2列（span=2，均分宽度）
        if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        // 其他（3图/5图及以上）：3列（span=3，均分宽度）
        return 3;
    }

}
