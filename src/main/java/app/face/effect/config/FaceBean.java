package app.face.effect.config;

/** One face that the face service found in a picture: who it looks like and where it lies. */
public class FaceBean {

    public final int faceId;
    public final String gender;
    public final int age;
    public final int realAge;
    public final int score;
    public final String desc;
    public final FaceBounds bounds;
    public final int imageWidth;
    public final int imageHeight;
    public final String checksum;
    public final String rate;
    public final FaceFortune attrs;
    /** The id of the response that found the face. */
    public final String id;
    /** Whether the user picked this face. */
    public boolean checked;

    public FaceBean(int faceId, String gender, int age, int realAge, int score, String desc, FaceBounds bounds,
                    int imageWidth, int imageHeight, String checksum, String rate, FaceFortune attrs, String id) {
        this.faceId = faceId;
        this.gender = gender;
        this.age = age;
        this.realAge = realAge;
        this.score = score;
        this.desc = desc;
        this.bounds = bounds;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.checksum = checksum;
        this.rate = rate;
        this.attrs = attrs;
        this.id = id;
    }

    public int getFaceId() {
        return faceId;
    }

    public String getId() {
        return id;
    }

    public int getAge() {
        return age;
    }

    public int getScore() {
        return score;
    }

    public String getDesc() {
        return desc;
    }

    public String getRate() {
        return rate;
    }

    public FaceFortune getAttrs() {
        return attrs;
    }

    public boolean isMale() {
        return "male".equalsIgnoreCase(gender);
    }

    /** The face's box in the picture, in the picture's pixels (imageWidth x imageHeight). */
    public FaceBounds getBounds() {
        return bounds;
    }

    public FaceBounds getRect() {
        return bounds;
    }

    public FaceBounds getFaceRect() {
        return bounds;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getWidth() {
        return imageWidth;
    }

    public boolean isChecked() {
        return checked;
    }
}
