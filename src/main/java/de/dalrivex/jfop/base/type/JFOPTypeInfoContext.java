/*
 * Provides the ERP type-info context with a number type configuration and a named-type mapping,
 * both built once in the constructor and returned by the getters. The number setting comes from an
 * integer in a system info buffer, and named types are resolved by evaluating a text expression
 * through EKS.
 */
package de.dalrivex.jfop.base.type;

import de.dalrivex.eks.jfop.remote.EKS;
import de.dalrivex.eks.jfop.remote.FOPSessionContext;
import de.dalrivex.erp.common.type.meta.ERPNamedTypeMapping;
import de.dalrivex.erp.common.type.meta.ERPNumberTypeConfiguration;
import de.dalrivex.erp.common.type.meta.ERPTypeInfoContext;
import de.dalrivex.erp.common.type.meta.internal.AbstractERPNumberTypeConfiguration;
import de.dalrivex.jfop.base.buffer.BufferFactory;
import de.dalrivex.jfop.base.buffer.SysInfo;

public class JFOPTypeInfoContext implements ERPTypeInfoContext {

    private final JFOPNumberTypeConfiguration numberTypeConfiguration;
    private final JFOPNamedTypeMapping namedTypeMapping;

    private JFOPTypeInfoContext(final FOPSessionContext sessionContext) {
        final BufferFactory bufferFactory = BufferFactory.newInstance();
        numberTypeConfiguration = new JFOPNumberTypeConfiguration(bufferFactory);
        namedTypeMapping = new JFOPNamedTypeMapping();
    }

    /**
     * Only way to create an instance, since the constructor is private.
     */
    public static JFOPTypeInfoContext newInstance(final FOPSessionContext sessionContext) {
        return new JFOPTypeInfoContext(sessionContext);
    }

    @Override
    public ERPNamedTypeMapping getNamedTypeMapping() {
        return namedTypeMapping;
    }

    @Override
    public ERPNumberTypeConfiguration getNumberTypeConfiguration() {
        return numberTypeConfiguration;
    }

    private class JFOPNamedTypeMapping implements ERPNamedTypeMapping {
        @Override
        public String resolveNamedType(final String namedType) {
            // The name is inserted between double quotes unchanged, and each call evaluates the
            // expression anew.
            return EKS.textexpr("F|ACTTYPE(\"" + namedType + "\")");
        }
    }

    private class JFOPNumberTypeConfiguration extends AbstractERPNumberTypeConfiguration {
        private JFOPNumberTypeConfiguration(final BufferFactory bufferFactory) {
            // The group 18 value named dezmodus is read once, when the configuration is built.
            super(bufferFactory.getSysInfoBuffer(SysInfo.GROUP_18).getIntegerValue("dezmodus"));
        }
    }
}
