package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {
    /**
     * getInfoCompleteness：按核心资料项估算个人资料完善度。
     *
     * 昵称、签名、爱好和照片数量各占固定权重，收口到 100 以内。
     */
    // 个人资料完善度: 按昵称、签名、爱好和照片估算完善度。
    // 信息完整度: 按昵称、简介、爱好和照片数量估算完整度和加分进度。
    public int getInfoCompleteness(String nick, String sign, String likeTag, int photoCount) {
        int progress = 0;
        // The nickname is worth 30, signature and tag 20 each, plus 5 per photo up to six. The
        // nickname is checked without trimming, and a negative photo count lowers the score.
        if (nick != null && !nick.isEmpty()) {
            progress += 30;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            progress += 20;
        }
        if (likeTag != null && !likeTag.trim().isEmpty()) {
            progress += 20;
        }
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * checkNicknameLegal：校验昵称长度和字符集合。
     *
     * 昵称长度控制在 1 到 16 位，并限制只能使用英文数字下划线。
     */
    // checkNicknameLegal: 校验昵称长度和允许字符。
    public boolean checkNicknameLegal(String nick) {
        if (nick == null) {
            return false;
        }
        String value = nick.trim();
        // The trimmed length must be 1 to 16, and the pattern must match the whole string.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * getAveragePerMonth：按总额和总月数计算每月平均值。
     *
     * 总月数不大于 0 时统一按 0 处理，避免除零。
     */
    // getAveragePerMonth: 把总额换算成每月平均值，保留一位小数。
    private String getAveragePerMonth(int totalBalance, int totalMonth) {
        if (totalMonth <= 0) {
            return "0";
        }
        // Float division to one decimal, so 100 over 3 months gives "33.3". Non-positive months
        // give "0".
        return String.format(Locale.US, "%.1f", (float) totalBalance / totalMonth);
    }

    /**
     * isValidPhone：判断手机号是否符合中国大陆手机号规则。
     *
     * 仅接受 11 位数字且首位为 1。
     */
    // 手机号校验: 校验中国大陆手机号是否为 11 位合法格式。
    protected boolean isValidPhone(String phone) {
        // matches needs the whole string: 11 digits, a 1, then 3 to 9. Spaces, dashes or a country
        // prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * getPrivateChatId：生成双方稳定一致的私信会话 ID。
     *
     * 始终按字典序拼接，避免 A 发给 B 和 B 发给 A 生成两个会话。
     */
    // getPrivateChatId: 生成双方稳定一致的私信会话 ID。
    private String getPrivateChatId(String leftUserId, String rightUserId) {
        if (leftUserId == null || rightUserId == null) {
            return "";
        }
        // Ordering by compareTo makes the ID independent of argument order: ("b","a") and
        // ("a","b") both give "a-b".
        if (leftUserId.compareTo(rightUserId) < 0) {
            return leftUserId + "-" + rightUserId;
        }
        return rightUserId + "-" + leftUserId;
    }

    /**
     * appendImageResizeParam：给图片地址追加固定宽度缩放参数。
     *
     * 当前统一按七牛云的 `imageView2/2/w/width` 规则拼接，只在有效 URL 上生效。
     */
    // appendImageResizeParam: 给七牛图片追加固定宽度缩放参数。
    private static String appendImageResizeParam(String imageUrl, int width) {
        // Null, empty or a non-positive width return the input unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query, otherwise "?", then appends "imageView2/2/w/"
        // and the width.
        String join = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + join + "imageView2/2/w/" + width;
    }

    /**
     * needShowVipDialog：判断是否需要弹出会员到期提醒。
     *
     * 只有 7 天内到期时才展示即将到期弹窗。
     */
    // needShowVipDialog: 判断是否需要提示会员快到期。
    public boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Only a future expiry within 7 days inclusive shows the dialog. The 604,800,000 ms
        // product fits in int.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * calculateGiftTotal：计算当前礼物面板的总发送积分。
     *
     * 礼物单价不足 1 时按 1 积分兜底，数量为负时按 0 处理。
     */
    // calculateGiftTotal: 计算礼物数量乘以礼物单价后的总积分。
    public static long calculateGiftTotal(int giftNum, int giftBalance) {
        // Negative counts become 0 and prices below 1 become 1 before the long multiply, so 3
        // gifts at price 0 total 3.
        return (long) Math.max(giftNum, 0) * Math.max(giftBalance, 1);
    }

    /**
     * getMemberExpireText：把 VIP 到期时间格式化成展示文案。
     *
     * @param expireTime VIP 到期毫秒时间戳。
     * @return 可直接展示的到期文案。
     */
    // getMemberExpireText: 把 VIP 到期时间格式化成展示文案。
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * canSendGreeting：判断是否还允许发送招呼消息。
     *
     * @param lastSendTime 上一次招呼消息的发送时间。
     * @param sendCount 当前已经发送的招呼次数。
     * @return true 表示可以继续发送招呼。
     */
    // canSendGreeting: 判断是否还允许继续发送招呼消息。
    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Allows up to 20 sends with one minute between them. The count is checked first, and a
        // lastSendTime of 0 passes the wait.
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60000;
    }

    /**
     * isMessageRecallable：判断消息是否仍在允许撤回的时间窗口内。
     *
     * @param messageTime 消息发送时间戳。
     * @return true 表示仍可撤回消息。
     */
    // isMessageRecallable: 判断消息是否仍处于允许撤回的发送后两分钟内。
    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // The window is inclusive at exactly 120000 ms. A future time also passes.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    /**
     * isGreetCooldownFinished：判断招呼冷却是否结束且仍允许继续发送。
     *
     * @param lastGreetTime 最近一次发送招呼消息的时间戳。
     * @param greetCount 累计发送的招呼消息数量。
     * @return true 表示当前仍允许发送招呼消息。
     */
    // isGreetCooldownFinished: 判断当前是否还允许发送招呼消息。
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Allows up to 10 sends with 60 seconds between them. The count is checked before the
        // time.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    /**
     * formatVisitorCount：把访客数量格式化成页面展示文本。
     *
     * @param visitCount 当前访客数量。
     * @return 页面可直接展示的访客数量文案。
     */
    // formatVisitorCount: 把访客数量压缩成更适合页面展示的文本。
    private String formatVisitorCount(int visitCount) {
        // Zero or negative shows empty. For example, 1500 gives "1.5k" and 25000 gives "2.5w".
        if (visitCount <= 0) {
            return "";
        }
        if (visitCount < 1000) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitCount / 10000f);
    }

    /**
     * calculateNextOffset：按当前偏移和分页大小推导下一次请求应使用的偏移。
     *
     * @param currentOffset 当前偏移。
     * @param pageSize 当前分页大小。
     * @return 下一页请求应使用的偏移。
     */
    // calculateNextOffset: 按当前偏移和分页大小计算下一次应请求的偏移。
    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives clamp to 0, so offset 20 with size 10 gives 30, and -5 with 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * getPraiseText：把点赞数量格式化成互动数文案。
     *
     * @param praiseNum 点赞数量。
     * @return 页面展示文案，数值过大时自动使用 k 或 w 缩写。
     */
    // getPraiseText: 把点赞数量格式化成展示文案。
    protected String getPraiseText(int praiseNum) {
        if (praiseNum <= 0) {
            return "";
        }
        if (praiseNum < 1000) {
            return String.valueOf(praiseNum);
        }
        if (praiseNum < 10000) {
            return String.format(Locale.US, "%.1fk", praiseNum / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseNum / 10000f);
    }

    /**
     * parseSafeInt：把字符串安全解析成 int。
     *
     * 空串和非法数字统一兜底为 0，避免页面取值时
     * 额外处理 `NumberFormatException`。
     */
    // parseSafeInt: 安全解析字符串中的数字，空内容兜底为 0。
    public int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // Input is trimmed and keeps its sign, so "-7" gives -7. Overflow or other characters
            // give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * parseGiftCount：把礼物数量文本解析成整数。
     *
     * 空值和非法数字默认返回 1。
     */
    // parseGiftCount: 解析礼物数量，空值或非数字时按 1 处理。
    private int parseGiftCount(String giftNumText) {
        if (giftNumText == null || giftNumText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Only blank or non-numeric text defaults to 1. "0" or "-2" are returned as parsed.
            return Integer.parseInt(giftNumText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * getNextPageOffset：按当前加载进度和单页大小计算下一次请求应使用的分页游标。
     *
     * @param loadedCount 当前已经加载到的数据条数。
     * @param pageSize 当前单页 size。
     * @return 下一次请求应使用的分页游标。
     */
    // getNextPageOffset: 按已加载数量和单页大小推导下一次分页请求游标。
    protected int getNextPageOffset(int loadedCount, int pageSize) {
        // Negatives clamp to 0, so 40 loaded with size 20 gives 40 + 20 = 60.
        return Math.max(loadedCount, 0) + Math.max(pageSize, 0);
    }

    /**
     * isValidVerifyCode：校验短信验证码是否为 4 位数字。
     *
     * @param verifyCode 用户输入的短信验证码。
     * @return true 表示验证码格式正确。
     */
    // isValidVerifyCode: 校验短信验证码是否为 4 位数字。
    private static boolean isValidVerifyCode(String verifyCode) {
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts non-ASCII digits.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * calculateGridColumns：根据图片数量计算九宫格单行列数。
     * 单张图占满一行，2 张和 4 张图按两列展示，其余情况按三列展示。
     */
    // calculateGridColumns: 按图片数量决定九宫格列数，单张和多张图片采用不同列布局。
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns, so four form a 2x2 grid.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
