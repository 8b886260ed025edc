/*
 * Fetches the forum's emoji list and turns it into lookup tables and a text provider for emoji
 * spans. loadEmojis requests the list on an IO thread, then on the main thread fills emojiBeans,
 * starts a download per entry that later fills bitmaps, builds the palette list and registers an
 * EmojiProviderImpl with EmojiManager. The provider scans text one position at a time:
 * matchEmojiAt sets emojiLength and currentEmoji, which callers then read as the step size and as
 * the input to createSpan. Because of this, each createSpan must directly follow a successful
 * match. Until a load succeeds, stripEmoji and toEmojiCodes return their input unchanged.
 */
package com.sj4399.terrariapeaid.app.widget.emojicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.widget.ImageView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.data.model.forum.FaceEntity;
import com.sj4399.terrariapeaid.data.model.forum.ForumResponse;
import com.sj4399.terrariapeaid.data.model.forum.FaceListEntity;
import com.sj4399.terrariapeaid.data.model.forum.ForumEmoticonEntity;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EmojiLoader {
    private static final String TAG = EmojiLoader.class.getSimpleName();
    /**
     * Keyed by the code point decoded from each unified value, so one forum entry with several
     * unified values yields several keys whose beans share the same code and codePoint.
     */
    private Map<Integer, com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> emojiBeans = new HashMap<>();
    /**
     * Keyed by the id-derived codePoint and filled as downloads finish; BitmapEmojiSpan reads it
     * when it builds its drawable.
     */
    private Map<Integer, Bitmap> bitmaps = new HashMap<>();

    private static EmojiLoader instance;
    public static EmojiLoader getInstance() {
        if (instance == null) {
            instance = new EmojiLoader();
        }
        return instance;
    }

    /**
     * Stays null until a response with code 100 and a non-null result has been handled.
     */
    private EmojiProviderImpl emojiProvider;

    public void loadEmojis() {
        ServiceLocator.getForumService().getEmojiList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ForumResponse<FaceListEntity>>() {
            @Override
            public void call(ForumResponse<FaceListEntity> emojiListResponse) {
                handleEmojiList(emojiListResponse);
            }

            public void handleEmojiList(ForumResponse<FaceListEntity> emojiListResponse) {
                // Only response code 100 is processed; any other code is dropped without a
                // message.
                if (emojiListResponse.getCode() == 100) {
                    FaceListEntity emojiList = emojiListResponse.getResult();
                    if (emojiList == null) {
                        ToastUtils.showToast(TerriaPeAidApp.getContext(), "Emoji表情数据错误，加载失败");
                        return;
                    }
                    List<com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> emojis = new ArrayList<>();
                    // Only the first smilies group is used; an empty group list throws here.
                    ForumEmoticonEntity data = emojiList.getFaces().getSmilies().get(0);
                    for (int i = 0, size = data.getSmilies().size(); i < size; i++) {
                        FaceEntity item = data.getSmilies().get(i);
                        // The first character of the id is dropped, e.g. id "e001" gives the text
                        // code "[:001]".
                        String id = "[:" + item.getId().substring(1) + "]";
                        byte[] codeBytes = new byte[4];
                        boolean hasCodeBytes = false; // 是否有byte[]
                        // Entries without a unified value get only a palette entry: no lookup bean
                        // and no download.
                        if (!TextHelper.isNullOrEmpty(item.getUnified())) {
                            String[] unifieds = item.getUnified().split(" ");
                            for (String unified : unifieds) {
                                EmojiBean obj = new EmojiBean();
                                // Integer.decode accepts "0x" or "#" hex or plain decimal, e.g.
                                // "0x1F604" gives 128516; any other text throws
                                // NumberFormatException.
                                Integer codePoint = Integer.decode(unified); //unified方式保存的Emoji表情
                                // The whole id is parsed as hex, e.g. "e001" gives 0xE001 = 57345,
                                // so the id must be all hex digits. This value, not the unified
                                // one, keys the bitmap and is what findEmojiByChar compares
                                // against.
                                obj.setCodePoint(Integer.valueOf(item.getId(), 16));
                                obj.setCode(id);
                                // getBytes uses the platform default charset.
                                obj.setCodeBytes(new String(Character.toChars(codePoint)).getBytes()); // char[]转byte[]
                                // Only the first unified value's bytes are kept for the palette
                                // entry built below.
                                if (!hasCodeBytes) {
                                    hasCodeBytes = true;
                                    codeBytes = obj.getCodeBytes();
                                }
                                String url = emojiList.getFaces().getUrl() + item.getId() + ".png";
                                final EmojiBean bean = obj;
                                ImageLoaderFactory.getImageLoader().downloadImage(TerriaPeAidApp.getContext(), url, new SimpleTarget<Bitmap>() { // 加载到Bitmap用
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        setBitmap(resource, glideAnimation);
                                    }

                                    public void setBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Every unified value of one id writes this same key, and
                                        // all of them download the same URL.
                                        bitmaps.put(bean.getCodePoint(), resource);
                                    }
                                });
                                // A later entry that reuses a unified code point replaces the
                                // earlier bean.
                                emojiBeans.put(codePoint, obj);
                            }
                        }
                        // 构造常规的emojis表情集合
                        EmojiBean obj = new EmojiBean();
                        obj.setCode(id);
                        if (hasCodeBytes) {
                            obj.setCodeBytes(codeBytes);
                        }
                        emojis.add(obj);
                        // i counts from 0, so the extra item follows the 27th, 54th and later
                        // entries (i = 26, 53, ...).
                        if ((i + 1) % 27 == 0) { // 每27个表情后追加一个U+1F519表情项
                            obj = new EmojiBean();
                            obj.setCodeBytes(new byte[]{-16, -97, -108, -103});
                            emojis.add(obj);
                        }
                    }
                    // A later successful load replaces the provider and its list.
                    emojiProvider = new EmojiProviderImpl(emojis); // 新建提供器
                    EmojiManager.getInstance().setProvider(emojiProvider); // 设置提供器
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
            }
        });
    }

    public Map<Integer, com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> getEmojiBeans() {
        return emojiBeans;
    }

    public Map<Integer, Bitmap> getBitmaps() {
        return bitmaps;
    }

    public String stripEmoji(String source) {
        if (emojiProvider != null) {
            return emojiProvider.stripEmoji(source);
        }
        return source;
    }

    public String toEmojiCodes(String source) {
        if (emojiProvider != null) {
            return emojiProvider.toEmojiCodes(source);
        }
        return source;
    }

    /**
     * Matches emojis in text against the loader's tables and keeps the last match in emojiLength
     * and currentEmoji for the callers that step through text.
     */
    public class EmojiProviderImpl extends EmojiProvider {
        private List<com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> emojis;
        /**
         * Only found ids are cached, so a name with no drawable is looked up again every time it
         * appears.
         */
        private Map<String, Integer> resIdCache = new HashMap<>();

        /**
         * Set by each matchEmojiAt call and read by createSpan and toEmojiCodes.
         */
        private EmojiBean currentEmoji;

        public EmojiProviderImpl(List<com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> emojis) {
            this.emojis = emojis;
        }
        @Override
        public Class<? extends EmojiSpan> getSpanClass() {
            return BitmapEmojiSpan.class;
        }
        @Override
        public boolean isEmojiAt(Spannable text, int start, int end) {
            return matchEmojiAt(text.toString(), start, end);
        }

        /**
         * Tries three forms in order: a bracketed text code, a single char in 0xE000 to 0xEFFF,
         * then a Unicode code point, optionally followed by a selector, keycap or second code
         * point. start must be below the text length.
         */
        public boolean matchEmojiAt(String text, int start, int end) {
            emojiLength = 0;
            currentEmoji = null;
            char startChar = text.charAt(start);
            if (startChar == '[') {
                // Uses the first ']' after start. For "[:001]x" at 0, postfix is 5 and the length
                // is 6. An unknown code leaves the length at 0, so the Unicode path below handles
                // '[' as a single char.
                int postfix = text.indexOf(']', start);
                if (postfix > -1) {
                    currentEmoji = findEmojiByCode(text.substring(start, postfix + 1));
                    emojiLength = currentEmoji == null ? 0 : postfix + 1 - start;
                }
            } else if (isSpecialChar(startChar)) {
                currentEmoji = findEmojiByChar(startChar);
                emojiLength = currentEmoji == null ? 0 : 1;
            }
            // This path always sets a length of at least 1, so every scanning loop advances even
            // when nothing matches.
            if (emojiLength == 0) { // find unicode emoji
                int codePoint = Character.codePointAt(text, start);
                emojiLength = Character.charCount(codePoint);
                // Code points of 255 or below are not looked up here.
                if (codePoint > 255) {
                    currentEmoji = findEmojiByCodePoint(codePoint);
                }
                if (emojiLength + start < end) {
                    int variationCodePoint = Character.codePointAt(text, emojiLength + start);
                    // The sequence base, FE0F, 20E3 is consumed as a whole only when the base is
                    // found. FE0F without a following 20E3 adds nothing and is left for the next
                    // step.
                    if (variationCodePoint == 0xFE0F) { // variation selector-16
                        int variationLength = Character.charCount(variationCodePoint);
                        if (emojiLength + start + variationLength < end
                                && Character.codePointAt(text, emojiLength + start + variationLength) == 0x20E3) { // combining enclosing keycap
                            int keyLength = Character.charCount(0x20E3);
                            // There is no >255 check on this path, so a keycap on a digit such as
                            // '1' (0x31) can match if that key exists.
                            EmojiBean emoji = findEmojiByCodePoint(codePoint);
                            if (emoji == null) {
                                variationLength = 0;
                                keyLength = 0;
                            } else {
                                currentEmoji = emoji;
                            }
                            emojiLength += keyLength + variationLength;
                        }
                    } else if (variationCodePoint == 0x20E3) {
                        int keyLength = Character.charCount(0x20E3);
                        EmojiBean emoji = findEmojiByCodePoint(codePoint);
                        if (emoji == null) {
                            keyLength = 0;
                        } else {
                            currentEmoji = emoji;
                        }
                        emojiLength += keyLength;
                    } else {
                        // Any other next code point is tried as a pair through a drawable name;
                        // e.g. 0x1f1e8 then 0x1f1f3 gives "emoji_1f1e8_1f1f3". A hit yields a bean
                        // with only resId and no code.
                        int nextLength = Character.charCount(variationCodePoint);
                        String key = "emoji_" + Integer.toHexString(codePoint) + "_" + Integer.toHexString(variationCodePoint);
                        int resId;
                        if (resIdCache.containsKey(key)) {
                            resId = resIdCache.get(key);
                        } else {
                            resId = ResourceUtil.getDrawableId(key);
                            if (resId != 0) {
                                resIdCache.put(key, resId);
                            }
                        }
                        if (resId == 0) {
                            nextLength = 0;
                        } else {
                            currentEmoji = new EmojiBean();
                            currentEmoji.setResId(resId);
                        }
                        emojiLength += nextLength;
                    }
                }
            }
            // The result is true only when a bean was found; emojiLength is still the step size
            // when it is false.
            return currentEmoji != null;
        }
        @Override
        public EmojiSpan createSpan(Context context, int emojiSize, int emojiAlignment, int maxHeight) {
            // Uses currentEmoji from the immediately preceding match.
            return new BitmapEmojiSpan(context, currentEmoji, emojiSize, emojiAlignment, maxHeight);
        }

        /**
         * Removes emoji text that passes EmojiUtils.isEmoji but is not in the tables; known emojis
         * and codes stay. A null source gives "".
         */
        public String stripEmoji(String source) {
            if (source == null) {
                return "";
            }
            int length = source.length();
            resetLength();
            String result = source;
            for (int i = 0; i < length; i += getEmojiLength()) {
                if (!matchEmojiAt(source, i, length)) {
                    String emoji = source.substring(i, i + getEmojiLength());
                    if (EmojiUtils.isEmoji(emoji)) {
                        // replace removes every occurrence from result while the scan keeps
                        // reading the unchanged source, so indices stay valid.
                        result = result.replace(emoji, "");
                    }

                }
            }
            return result;
        }
        /**
         * Rewrites each known emoji as its bracketed code and shifts the scan to account for the
         * length change. A null source throws.
         */
        public String toEmojiCodes(String source) {
            int length = source.length();
            resetLength();
            for (int i = 0; i < length; i += getEmojiLength()) {
                // Matches found through a drawable name have no code and are left as they are.
                if (matchEmojiAt(source, i, length) && currentEmoji.getCode() != null) {
                    source = source.replaceFirst(Pattern.quote(source.substring(i, i + getEmojiLength())),
                            Matcher.quoteReplacement(currentEmoji.getCode()));
                    length += currentEmoji.getCode().length() - emojiLength; // 位数会有差别
                    // Together with the loop step, this moves i to the last char of the inserted
                    // code. For a 2-char emoji at 0 replaced by "[:001]", length grows by 4 and i
                    // goes 0 to 3 to 5, which is the ']'.
                    i += currentEmoji.getCode().length() - 1 - emojiLength;
                }
            }
            return source;
        }

        @Override
        public void displayImage2(Context context, String url, ImageView imageView, @DrawableRes int defaultImage) {
            ImageLoaderFactory.getImageLoader().displayImage(context, imageView, url, null);
        }
        @Override
        public List<com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> getEmojis() {
            return emojis;
        }


        /**
         * Linear scan. Several beans share one code, and which one is returned depends on map
         * iteration order.
         */
        protected EmojiBean findEmojiByCode(String code) {
            for (Map.Entry<Integer, com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> entry : EmojiLoader.getInstance().getEmojiBeans().entrySet()) {
                if (code.equals(((EmojiBean)entry.getValue()).getCode())) {
                    return (EmojiBean) entry.getValue();
                }
            }
            return null;
        }

        /**
         * Compares against the bean's id-derived codePoint, not the map key.
         */
        protected EmojiBean findEmojiByChar(char startChar) {
            for (Map.Entry<Integer, com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> entry : EmojiLoader.getInstance().getEmojiBeans().entrySet()) {
                if (startChar == ((EmojiBean)entry.getValue()).getCodePoint()) {
                    return (EmojiBean) entry.getValue();
                }
            }
            return null;
        }

        protected EmojiBean findEmojiByCodePoint(int codePoint) {
            for (Map.Entry<Integer, com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> entry : EmojiLoader.getInstance().getEmojiBeans().entrySet()) {
                if (entry.getKey() == codePoint) {
                    return (EmojiBean) entry.getValue();
                }
            }
            return null;
        }
        private boolean isSpecialChar(char c) {
            // True for chars 0xE000 to 0xEFFF.
            return (c >> 12) == 0xE;
        }
    }

    /**
     * resId 0 means no resource, which BitmapEmojiSpan treats as absent. codePoint holds the
     * id-derived value used as the bitmap key.
     */
    public static class EmojiBean extends com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean {
        private int resId;
        private int codePoint;

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public int getCodePoint() {
            return codePoint;
        }

        public void setCodePoint(int codePoint) {
            this.codePoint = codePoint;
        }
    }

}
