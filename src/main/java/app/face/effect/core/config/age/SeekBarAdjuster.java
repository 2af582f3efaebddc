/*
 * An age-changing face effect that turns a selected face's age plus or minus a typed offset into a
 * stored result, then reads faces back from that result and builds a fusion request. loadResult
 * computes the target age and stores the result through setResult. pickFace reads that stored
 * result, so before loadResult runs it only gets an empty SelectedFace. buildRequest combines the
 * picked face, the first input face and the selected face's age. The remaining overrides return
 * fixed settings, apart from the starting progress and face validation, which defer to inherited
 * state.
 */
package app.face.effect.core.config.age;

import app.agefusion.function.FortuneResult;

import java.util.List;
import java.util.Map;

import app.face.effect.core.config.EffectTable;
import app.face.effect.config.AgeResult;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.face.effect.config.ResultCode;
import app.face.effect.config.RouteBuilder;
import app.face.effect.config.ScoreParser;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SeekBarAdjuster extends BaseAttribute {
   public SeekBarAdjuster(String functionType) {
      super(functionType);
   }

   @Override
   public SelectedFace pickFace(List<AgeResult> faces) {
      SelectedFace face = null;
      // The two branches differ only in the map they read, getGroups or getExtraGroups; both look
      // up the list under the result's label.
      if (usesCachedMap()) {
         FortuneResult result = this.getResult();
         Map map;
         if (result == null) {
            map = null;
         } else {
            map = result.getGroups();
         }

         if (map != null) {
            FortuneResult current = this.getResult();
            List list = (List)map.get(current == null ? null : current.getLabel());
            if (list != null) {
               // Only the first entry of the label's list is used; a missing or empty list falls
               // back to a new SelectedFace, so this method never returns null.
               face = (SelectedFace)CollectionsKt.getOrNull(list, 0);
            }
         }

         if (face == null) {
            face = new SelectedFace();
         }

         return face;

      } else {
         FortuneResult result = this.getResult();
         Map map;
         if (result == null) {
            map = null;
         } else {
            map = result.getExtraGroups();
         }

         if (map != null) {
            FortuneResult current = this.getResult();
            List list = (List)map.get(current == null ? null : current.getLabel());
            if (list != null) {
               face = (SelectedFace)CollectionsKt.getOrNull(list, 0);
            }
         }

         if (face == null) {
            face = new SelectedFace();
         }

         return face;
      }
   }

   @Override
   public String buildRequest(AgeRequestParams param) {
      SelectedFace face = param.getFace();
      String ageText;
      if (face == null) {
         ageText = null;
      } else {
         ageText = face.getAgeText();
      }

      int index;
      if (ageText == null) {
         index = -1;
      } else {
         // indexOf gives -1 when the unit marker is absent, so the trimming below is skipped; for
         // "30岁" the index is 2 and the text becomes "30".
         index = StringsKt.indexOf((CharSequence)ageText, "岁", 0, false);
      }

      // keep only the text in front of the age unit
      if (index > 0 && ageText != null) {
         ageText = ageText.substring(0, index);
      }

      // Assumes the faces list is non-empty; get(0) throws on an empty list.
      String path = param.getFaces().get(0).getPath();
      int typeId = RouteBuilder.INSTANCE.getTypeId("cartoon_face");
      SelectedFace imageFace = param.getFace();
      String imageUrl = imageFace == null ? null : imageFace.getImageUrl();
      SelectedFace rectFace = param.getFace();
      String faceRect = rectFace == null ? null : rectFace.getFaceRect();
      AgeResult selected = this.getSelectedFace();
      // Target age is null when no face is selected.
      String targetAge = selected != null ? Integer.valueOf(selected.getAge()).toString() : null;
      SelectedFace genderFace = param.getFace();
      Object gender;
      // A missing face or gender defaults to 1, and only the value 2 maps to "female".
      if (genderFace == null || (gender = genderFace.getGender()) == null) {
         gender = 1;
      }

      String sourceGender;
      if (Intrinsics.areEqual(gender, Integer.valueOf(2))) {
         sourceGender = "female";
      } else {
         sourceGender = "male";
      }

      String targetGender;
      if (param.getFaces().get(0).isMale()) {
         targetGender = "male";
      } else {
         targetGender = "female";
      }

      return SceneCardViewHolder.INSTANCE.requestAgeFusionV2(path, imageUrl, faceRect, typeId, ageText, targetAge, sourceGender, targetGender);
   }

   @Override
   public int getMode() {
      return 1;
   }

   @Override
   public boolean showsProgress() {
      return true;
   }

   @Override
   public String getAttributeKey() {
      return "age";
   }

   @Override
   public int getTitleId() {
      return ResultCode.getAgeTitle();
   }

   @Override
   public boolean needsFace() {
      return true;
   }

   @Override
   public FortuneResult loadResult() {
      AgeResult face = this.findFace(this.getSelectedIndex());
      // A zero or negative offset, including a non-positive parsed value, becomes 0, so the age
      // only moves in the chosen direction.
      int offset = ScoreParser.toInt(this.getInputText());
      if (offset <= 0) {
         offset = 0;
      }

      int targetAge;
      // With age 30 and offset 5, younger gives 25 and older gives 35; younger with offset 40
      // clamps to 0.
      if (this.isYounger()) {
         int age = (face == null ? 0 : face.getAge()) - offset;
         targetAge = age > 0 ? age : 0;
      } else {
         targetAge = (face != null ? face.getAge() : 0) + offset;
      }

      EffectTable table = RouteBuilder.INSTANCE.getEffectTable();
      // Without an effect table the stored result becomes null, and the caller gets a fresh empty
      // FortuneResult instead.
      this.setResult(table == null ? null
            : table.buildFortune(this.getEffectType(), this.getImagePath(), this.getFaceId(), this.isYounger(), targetAge));
      FortuneResult result = this.getResult();
      return result == null ? new FortuneResult() : result;
   }

   @Override
   public boolean isFaceValid(SelectedFace face, boolean strict) {
      return this.checkFace(face, strict);
   }

   @Override
   public int getMinProgress() {
      return 0;
   }

   @Override
   public boolean isAdjustable() {
      return true;
   }

   @Override
   public boolean isLocked() {
      return false;
   }

   @Override
   public int getInitialProgress() {
      // The slider starts at the inherited current progress, not at the minimum of 0.
      return this.getProgress();
   }
}
