/*
 * Builds a processor chain and returns it as a Processor.
 */
package app.processing.core.pipeline.chain.factory;

import app.crop.Processor;

public interface ProcessChain {
    Processor build();
}
