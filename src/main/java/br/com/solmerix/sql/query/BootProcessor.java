/*
 * Annotation processor that claims every annotation type and, in its first round only, builds
 * levels 1 through LEVEL_COUNT and has UpdateType write the Update source through the Filer. The
 * generated code carries @Generated naming this processor. Returning false leaves the annotations
 * unclaimed for any other processor.
 */
package br.com.solmerix.sql.query;

import com.squareup.javapoet.AnnotationSpec;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Generated;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

/**
 * The processor that javac loads: in its first round it writes the class Update.
 */
public class BootProcessor extends AbstractProcessor {

  static final AnnotationSpec ANNOTATION_SPEC = AnnotationSpec
      .builder(Generated.class)
      .addMember("value", "$S", BootProcessor.class.getName())
      .build();

  /**
   * The generated Update has one set overload for each level from 1 to this.
   */
  static final int LEVEL_COUNT = 10;

  private boolean generated;

  @Override
  public Set<String> getSupportedAnnotationTypes() {
    return Collections.singleton("*");
  }

  @Override
  public SourceVersion getSupportedSourceVersion() {
    return SourceVersion.latestSupported();
  }

  @Override
  public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
    // The flag stops later rounds from writing Update again, since the Filer refuses to create the
    // same file twice.
    if (!generated) {
      generated = true;

      List<Level> levelList = IntStream
          .rangeClosed(1, LEVEL_COUNT)
          .mapToObj(Level::of)
          .collect(Collectors.toList());

      try {
        UpdateType.of(levelList).generate().writeTo(processingEnv.getFiler());
      } catch (IOException e) {
        // An I/O failure is reported as an error diagnostic, which fails the compilation without
        // throwing out of the processor.
        processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, e.toString());
      }
    }

    return false;
  }

}
